/*
 * A Graphics2D that does no rasterizing. It turns the drawing calls a score painter makes into
 * calls on a MaxScore. Lines, arcs, polygons, rectangles, strings, color and paint mode are passed
 * on. Clipping, transforms, images, strokes, hints and composites are ignored, so coordinates
 * reach MaxScore untranslated. setMaxScore must be called first: drawLine, drawArc, fillArc and
 * drawPolygon skip work when no MaxScore is set, but setColor, the fills, the strings and
 * draw/fill(Shape) use it directly.
 */
package com.qualalor.max;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

public class MaxScoreGraphics extends Graphics2D {

    /**
     * The font is only stored and returned; text is drawn by MaxScore no matter what font is set
     * here.
     */
    private Font font;
    /**
     * The last color set; clearRect restores it, and uses black if no color has been set yet.
     */
    private Color color;
    private MaxScore maxScore;

    public MaxScoreGraphics() {
        super();
    }

    public Graphics create() {
        return null;
    }

    public void translate(int i, int i1) {
        
    }

    public Color getColor() {
        return color;
    }

    /**
     * The color is passed on as red, green and blue only, so alpha is dropped. A null color or an
     * unset MaxScore fails here.
     */
    public void setColor(Color color) {
        this.color = color;
        maxScore.setColor(color.getRed(), color.getGreen(), color.getBlue());
    }

    public void setPaintMode() {
        maxScore.setPaintMode();
    }

    public void setXORMode(Color color) {
        maxScore.setXORMode();
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public FontMetrics getFontMetrics(Font font) {
        // Each call builds new fixed-width metrics for the given font, whatever font is current.
        return new FixedWidthFontMetrics(font);
    }

    public Rectangle getClipBounds() {
        return null;
    }

    public void clipRect(int i, int i1, int i2, int i3) {
        
    }

    public void setClip(int i, int i1, int i2, int i3) {
        
    }

    public Shape getClip() {
        return null;
    }

    public void setClip(Shape shape) {
        
    }

    public void copyArea(int i, int i1, int i2, int i3, int i4, int i5) {
        
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        if(maxScore!=null) maxScore.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int width, int height) {
        // The rectangle becomes a four-corner polygon in clockwise order: x=10, y=20, width=5,
        // height=3 gives xs 10,15,15,10 and ys 20,20,23,23.
        fillPolygon(new int[]{x, x+width, x+width, x}, new int[]{y, y, y+height, y+height}, 4);
    }

    public void clearRect(int x, int y, int width, int height) {
        // The area is filled white, then the current color is set again on MaxScore so later
        // drawing is not left in white.
        maxScore.setColor(255, 255, 255);
        fillPolygon(new int[]{x, x+width, x+width, x}, new int[]{y, y, y+height, y+height}, 4);
        Color c = color != null ? color : Color.BLACK;
        maxScore.setColor(c.getRed(), c.getGreen(), c.getBlue());

    }

    public void drawRoundRect(int i, int i1, int i2, int i3, int i4, int i5) {
        
    }

    public void fillRoundRect(int i, int i1, int i2, int i3, int i4, int i5) {
        
    }

    public void drawOval(int x, int y, int width, int height) {
        // An oval is drawn as an arc from 0 through a full 360 degrees inside the same bounding
        // box.
        drawArc(x, y, width, height, 0, 360);
    }

    public void fillOval(int i, int i1, int i2, int i3) {
        
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if(maxScore!=null) maxScore.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if(maxScore!=null) maxScore.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawPolyline(int[] ints, int[] ints1, int i) {
        
    }

    public void drawPolygon(int[] x, int[] y, int n) {
        drawPolygonEdges(x, y, n);
    }

    /**
     * Each point is joined to the next with a line, then the last point is joined back to the
     * first to close the shape. For a triangle p0,p1,p2 this draws p0-p1, p1-p2, then p2-p0. At
     * least one point is expected, because x[0] and y[0] are read first.
     */
    private void drawPolygonEdges(int[] x, int[] y, int n) {
        if(maxScore==null) return;
        int lastX = x[0];
		int lastY = y[0];
		int newX = 0;
		int newY = 0;
        for (int i = 1; i < n; i++) {
			newX = x[i];
			newY = y[i];
			maxScore.drawLine(lastX, lastY, newX, newY);
			lastX = newX;
			lastY = newY;
		}
		maxScore.drawLine(x[0], y[0], newX, newY);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        maxScore.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void drawString(String str, int x, int y) {
        maxScore.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, int i, int i1) {
    }

    public boolean drawImage(Image image, int i, int i1, ImageObserver imageObserver) {
        return false;
    }

    public boolean drawImage(Image image, int i, int i1, int i2, int i3, ImageObserver imageObserver) {
        return false;
    }

    public boolean drawImage(Image image, int i, int i1, Color color, ImageObserver imageObserver) {
        return false;
    }

    public boolean drawImage(Image image, int i, int i1, int i2, int i3, Color color, ImageObserver imageObserver) {
        return false;
    }

    public boolean drawImage(Image image, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, ImageObserver imageObserver) {
        return false;
    }

    public boolean drawImage(Image image, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, Color color, ImageObserver imageObserver) {
        return false;
    }

    public void dispose() {
        
    }

    public void setMaxScore(MaxScore maxScore) {
        this.maxScore = maxScore;
    }

    MaxScore getMaxScore() {
        return maxScore;
    }

    public void draw(Shape shape) {
        // Only these three concrete Double shape types are passed on, each to its matching
        // MaxScore call. Float versions and other shapes fall through to the error print.
        if (shape instanceof Line2D.Double) {
			Line2D.Double line = (Line2D.Double) shape;
			maxScore.drawLine(line.x1, line.y1, line.x2, line.y2);
			return;
		}
		if (shape instanceof Rectangle2D.Double) {
			Rectangle2D.Double rect = (Rectangle2D.Double) shape;
			maxScore.drawRect(rect.x, rect.y, rect.width, rect.height);
			return;
		}
		if (shape instanceof Arc2D.Double) {
			Arc2D.Double arc = (Arc2D.Double) shape;
			maxScore.drawArc(arc.x, arc.y, arc.width, arc.height, arc.start, arc.extent);
			return;
		}
		// Unsupported shapes are reported on standard error with their class name and are not
		// drawn.
		System.err.println(strings[1] + shape.getClass().getName());
    }

    public void fill(Shape shape) {
        // Rectangles and arcs are the only shapes that can be filled. A line has no area, so it
        // always goes to the error print.
        if (shape instanceof Rectangle2D.Double) {
			Rectangle2D.Double rect = (Rectangle2D.Double) shape;
			maxScore.fillRect(rect.x, rect.y, rect.width, rect.height);
			return;
		}
		if (shape instanceof Arc2D.Double) {
			Arc2D.Double arc = (Arc2D.Double) shape;
			maxScore.fillArc(arc.x, arc.y, arc.width, arc.height, arc.start, arc.extent);
			return;
		}
		System.err.println(strings[0] + shape.getClass().getName());
    }

    public boolean drawImage(Image image, AffineTransform affineTransform, ImageObserver imageObserver) {
        return false;
    }

    public void drawImage(BufferedImage bufferedImage, BufferedImageOp bufferedImageOp, int i, int i1) {
        
    }

    public void drawRenderedImage(RenderedImage renderedImage, AffineTransform affineTransform) {

    }

    public void drawRenderableImage(RenderableImage renderableImage, AffineTransform affineTransform) {

    }

    /**
     * The float coordinates are passed on unrounded, unlike the int overload.
     */
    public void drawString(String str, float x, float y) {
        maxScore.drawString(str, x, y);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, float v, float v1) {
    }

    public void drawGlyphVector(GlyphVector glyphVector, float v, float v1) {

    }

    public boolean hit(Rectangle rectangle, Shape shape, boolean b) {
        return false;
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        return null;
    }

    public void setComposite(Composite composite) {

    }

    public void setPaint(Paint paint) {

    }

    public void setStroke(Stroke stroke) {

    }

    public void setRenderingHint(RenderingHints.Key key, Object o) {
        
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return null;
    }

    public void setRenderingHints(Map map) {

    }

    public void addRenderingHints(Map map) {

    }

    public RenderingHints getRenderingHints() {
        return null;
    }

    public void translate(double v, double v1) {

    }

    public void rotate(double v) {

    }

    public void rotate(double v, double v1, double v2) {

    }

    public void scale(double v, double v1) {

    }

    public void shear(double v, double v1) {

    }

    public void transform(AffineTransform affineTransform) {

    }

    public void setTransform(AffineTransform affineTransform) {

    }

    public AffineTransform getTransform() {
        return null;
    }

    public Paint getPaint() {
        return null;
    }

    public Composite getComposite() {
        return null;
    }

    public void setBackground(Color color) {

    }

    public Color getBackground() {
        return null;
    }

    public Stroke getStroke() {
        return null;
    }

    public void clip(Shape shape) {

    }

    public FontRenderContext getFontRenderContext() {
        return null;
    }
    /**
     * The draw and fill methods read their error-message prefixes from this array by position.
     */
    private static String[] strings;
    static {
    String[] strings_ = new String[2];
    char[] chars0 = "".toCharArray();
    for(int i=0,l=0,n=chars0.length; i<n; l=++i) {
      char c=chars0[i];
      switch(l%5) {
        case 0:c^=31;break;
        case 1:c^=36;break;
        case 2:c^=54;break;
        case 3:c^=88;break;
        default:c^=7;
      }
      chars0[i]=c;
    }
    strings_[0]=new String(chars0).intern();
    char[] chars1 = "".toCharArray();
    for(int i=0,l=0,n=chars1.length; i<n; l=++i) {
      char c=chars1[i];
      switch(l%5) {
        case 0:c^=31;break;
        case 1:c^=36;break;
        case 2:c^=54;break;
        case 3:c^=88;break;
        default:c^=7;
      }
      chars1[i]=c;
    }
    strings_[1]=new String(chars1).intern();
    strings=strings_;
  }
}
