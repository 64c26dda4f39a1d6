package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.score.util.RenderedMessageBean;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Receives JMSL score callbacks: drawing events, layout, transcription and selection changes. Each
 * drawing event is passed as one String array to a(String[]). Receivers read fields by position,
 * so element order in every branch must stay as it is.
 */
public class MaxScore extends MaxObject implements TranscriberListener, EditStateProvider,
      MusicGlyphRendererProxyListener, MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable
{
   static String a;
   private Score b;
   private Orchestra e;
   private boolean i = true;
   private boolean m = true;
   private boolean o = false;
   StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);
   private double w;
   private Vector z;
   private boolean T = false;
   private static String[] V;
   
  
   public void draw(Graphics graphics, String event, Hashtable properties)
   {
     
      // Events are matched case-insensitively. Each branch unboxes its property values, so a
      // missing key throws NullPointerException and a value of another type throws
      // ClassCastException.
      if(event.equalsIgnoreCase(V[273]))
      {
        String pixel_x = ""+((Double)properties.get(V[249])).doubleValue();
        String pixel_y = ""+((Double)properties.get(V[251])).doubleValue();
        String pict_left = ""+((Double)properties.get(V[276])).doubleValue();
        String pict_right = ""+((Double)properties.get(V[267])).doubleValue();
        String pxltop = ""+((Double)properties.get(V[258])).doubleValue();
        // intValue truncates toward zero, so 1.7 becomes "1". The coordinates above keep their
        // decimals, so 12 becomes "12.0".
        String direction = ""+((Double)properties.get(V[288])).intValue();
        Staff staff = (Staff)properties.get(V[270]);
        String staff_index = ""+staff.getStaffIndex();
        String measure_index = ""+staff.getMeasure().getMeasureIndex();
        
        
        String string = (String)((String)properties.get(V[287]));
        
        
        //Send Event to Max
        //0) event
        //1) measure_index
        //2) staff_index
        //3) direction
        //4) pixel_x
        //5) pixel_y
        //6) pict_left
        //7) pict_right
        //8) pxltop
        //9) string
        a(new String[]{event,measure_index, staff_index, direction, pixel_x, pixel_y, pict_left, pict_right, pxltop,string});
      }
      
      else if(event.equalsIgnoreCase(V[254]))
      {
         String xdelta = ""+((Double)properties.get(V[249])).doubleValue();
         String ydelta = ""+((Double)properties.get(V[251])).doubleValue();
         String pict_left = ""+((Double)properties.get(V[276])).doubleValue();
         String pict_right = ""+((Double)properties.get(V[267])).doubleValue();
         String pxltop = ""+((Double)properties.get(V[258])).doubleValue();
         // duration is truncated to an int, like direction in the first branch.
         String duration = ""+((Double)properties.get(V[257])).intValue();
         Note note = (Note)properties.get(V[262]);
         
         String note_index = ""+((note.getNoteIndex()));
         String track_index = ""+((note.getTrack().getTrackIndex()));
         String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
         String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
         //send event
         //0)event
         //1)measure_index
         //2)staff_index
         //3)track_index
         //4)note_index
         //5)duration 
         //6)xdelta
         //7)ydelta
         //8)pict_left
         //9)pict_right
         //10)pxltop
         a(new String[]{event,measure_index, staff_index, track_index, note_index, duration, xdelta, ydelta, pict_left, pict_right, pxltop});
      }
      else if(event.equalsIgnoreCase(V[281]) ||
        event.equalsIgnoreCase(V[271]))
      {
        // These two events share one 15-element layout built by a(String, Hashtable), so both
        // always have the same fields in the same order.
        String[] noteInfoList = a(event, properties);
        a(noteInfoList);
      }
      else if(event.equalsIgnoreCase(V[255]))
      {
        String pitch = "" + ((Double)properties.get(V[249])).doubleValue();
        String ledger_top_x = "" + ((Double)properties.get("x")).doubleValue();
        String ledger_top_y = "" + ((Double)properties.get("y")).doubleValue();
        String ledger_bottom_x = "" + ((Double)properties.get(V[52])).doubleValue();
        String ledger_bottom_y = "" + ((Double)properties.get(V[54])).doubleValue();
        String color = (String)properties.get(V[261]);
        
        Note note = (Note)properties.get(V[262]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index
        //5)pitch  
        //6)ledger_top_x
        //7)ledger_top_y 
        //8)ledger_bottom_x
        //9)ledger_bottom_y
        //10)color       
        a(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, ledger_top_x, ledger_top_y, ledger_bottom_x, ledger_bottom_y, color});
        
      }
     
      else if(event.equalsIgnoreCase(V[248]))
      {
        String pitch = "" + ((Double)properties.get(V[249])).doubleValue();
        String psn_x = "" + ((Double)properties.get("x")).doubleValue();
        String psn_y = "" + ((Double)properties.get("y")).doubleValue();
        String amount = "" + ((Double)properties.get(V[54])).doubleValue();
        String color = (String)properties.get(V[261]);
        Note note = (Note)properties.get(V[262]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index
        //5)pitch
        //6)psn_x
        //7)psn_y
        //8)amount
        //9)color       
        a(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, psn_x, psn_y, amount, color});
        
      }
      else if(event.equalsIgnoreCase(V[277])
              ||
        event.equalsIgnoreCase(V[253]))
      {
      //unpack values
      String pitch = ""+((Double)properties.get(V[249])).doubleValue();
      String left = ""+((Double)properties.get(V[251])).doubleValue();
      String center = ""+((Double)properties.get(V[267])).doubleValue();
      String stem_top = ""+((Double)properties.get("y")).doubleValue();
      // Booleans become the text "true" or "false".
      String directionUP = ""+((Boolean)properties.get(V[285])).booleanValue();
      String beam_to_next = ""+((Boolean)properties.get(V[265])).booleanValue();
        
        Note note = (Note)properties.get(V[250]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
        
        Note note2 = (Note)properties.get(V[283]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
        
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index 
        //5)measure_index2
        //6)staff_index2
        //7)track_index2
        //8)note_index2 
        //9)pitch
        //10)left
        //11)stem_top
        //12)center
        //13)directionUP
        //14)beam_to_next
        a(new String[]{event,  measure_index, staff_index, track_index, note_index,  measure_index2, staff_index2, track_index2, note_index2, pitch, left, stem_top, center, directionUP, beam_to_next});
      }
     
      else if(event.equalsIgnoreCase(V[268]))
      {
         String pitch = ""+((Double)properties.get(V[249])).doubleValue();
         String left = ""+((Double)properties.get("x")).doubleValue(); 
         
         // This event has only a measure and no staff or note, so its list carries no staff, track
         // or note index.
         Measure measure = (Measure)properties.get(V[269]);
         String measure_index = ""+measure.getMeasureIndex();
         
         String vertical_bottom = ""+((Double)properties.get(V[264])).doubleValue();
         String bar = ""+((Double)properties.get(V[259])).doubleValue();
         String vertical_top = ""+((Double)properties.get(V[279])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)pitch
        //3)left
        //4)vertical_bottom
        //5)bar
        //6)vertical_top
        a(new String[]{event, measure_index, pitch, left, vertical_bottom, bar, vertical_top});
     
       }
       else if(event.equalsIgnoreCase(V[284]))
       {
         String pict_left = ""+((Double)properties.get(V[249])).doubleValue();
         String pict_right = ""+((Double)properties.get("x")).doubleValue(); 
         String img_top = ""+((Double)properties.get("y")).doubleValue();
         
         Staff staff = (Staff)properties.get(V[270]);
         String measure_index =  ""+staff.getMeasure().getMeasureIndex();
         String staff_index =  ""+staff.getStaffIndex();
         
         String img_bottom = ""+((Double)properties.get(V[263])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)pict_left
        //4)pict_right
        //5)img_top
        //6)img_bottom
         a(new String[]{event, measure_index, staff_index, pict_left, pict_right, img_top, img_bottom});
       }
       
       else if(event.equalsIgnoreCase(V[245]))
       {
         String pixel_x = "" + ((Double)properties.get(V[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(V[251])).doubleValue();
         String pict_left = "" + ((Double)properties.get(V[276])).doubleValue();
         String pict_right = "" + ((Double)properties.get(V[267])).doubleValue();
         String pxltop = "" + ((Double)properties.get(V[258])).doubleValue();
        
        Note note1 = (Note)properties.get(V[250]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(V[283]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
               
         //0)event
         //1)measure_index
         //2)staff_index
         //3)track_index
         //4)note_index  
         //5)measure_index2
         //6)staff_index2
         //7)track_index2
         //8)note_index2  
         //9)pixel_x
         //10)pixel_y
         //11)pict_left
         //12)pict_right
         //13)pxltop
         a(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_left, pict_right, pxltop});
       }
       else if(event.equalsIgnoreCase(V[286]))
       {
         String pixel_x = "" + ((Double)properties.get(V[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(V[251])).doubleValue();
         String pict_right = "" + ((Double)properties.get(V[267])).doubleValue();
         String value1 = "" + ((Double)properties.get(V[272])).doubleValue();
         String value2 = "" + ((Double)properties.get(V[260])).doubleValue();
         String pict_y = "" + ((Double)properties.get("y")).doubleValue();
         String value3 = "" + ((Double)properties.get(V[275])).doubleValue();
         String value4 = "" + ((Double)properties.get(V[246])).doubleValue();
         String text = (String)properties.get(V[280]);
        
        Note note1 = (Note)properties.get(V[247]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(V[266]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
               
         // Positional order differs from the names here: value4 sits at 15, text at 16 and value3
         // at 17, after text. Receivers index this 18-element list by position.
         a(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_right, value1, value2, pict_y, value4, text, value3});
       }
      else if(event.equalsIgnoreCase(V[274]))
      {
        
        String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
        String pict_right = "" + ((Double)properties.get("x")).doubleValue();
        String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
        // direction is read as a String here, not as a Double as in the first branch.
        String direction = (String)properties.get(V[44]);
        
        //0)event
        //1)pict_left
        //2)pict_right
        //3)pict_bottom
        //4)direction
         a(new String[]{event, pict_left, pict_right, pict_bottom, direction});
      }
       
       else if(event.equalsIgnoreCase(V[256]))
       {
          String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          String direction = (String)properties.get(V[201]);

        //0)event
        //1)left
        //2)right
        //3)bottom
        //4)direction    
         a(new String[]{event, pict_left, pict_right, pict_bottom, direction});
       }
       else if(event.equalsIgnoreCase(V[282]))
       {
          String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          String text = (String)properties.get(V[278]);

         a(new String[]{event, pict_left, pict_right, pict_bottom, text});
       }
         
     else
     {
        // Unknown event names are posted to the Max console with the V[252] prefix and are not
        // sent on.
        post(V[252] + event);
     }

   }
    
    
    /**
     * Builds the list shared by two draw events: event, the four indices of the note, the four
     * indices of the note it is beamed to, then xdelta, pix_x, pix_y, stem_bottom, stem_top and
     * color. Both notes must be present; a null either one throws on its first index lookup.
     */
    private String[] a(String event, Hashtable properties)
    {
       String xdelta  = "" + ((Double)properties.get(V[249])).doubleValue();
       String pix_x        = "" + ((Double)properties.get("x")).doubleValue();
       String pix_y        = "" + ((Double)properties.get("y")).doubleValue();
       String stem_bottom  = "" + ((Double)properties.get(V[52])).doubleValue();
       String stem_top     = "" + ((Double)properties.get(V[54])).doubleValue();
       String color        = (String)properties.get(V[261]);
       
       Note note = (Note)properties.get(V[250]);
       String note_index = ""+((note.getNoteIndex()));
       String track_index = ""+((note.getTrack().getTrackIndex()));
       String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
       String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
          
       Note beamedToNote =  (Note)properties.get(V[283]);
       
       String beam_note_index = "" +((beamedToNote.getNoteIndex()));
       String beam_track_index = ""+((beamedToNote.getTrack().getTrackIndex()));
       String beam_staff_index =  ""+((beamedToNote.getTrack().getStaff().getStaffIndex()));
       String beam_measure_index =  ""+((beamedToNote.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
       //event, measure_index, staff_index, track_index, note_index
       // beam_measure_index, beam_staff_index, beam_track_index, beam_note_index
       // xdelta, pix_x ,pix_y, stem_bottom, stem_top, color
       
       String[] noteInfoList = new String[] {event,
         measure_index, staff_index, track_index, note_index,
         beam_measure_index, beam_staff_index, beam_track_index, beam_note_index,
         xdelta, pix_x ,pix_y, stem_bottom, stem_top, color};
       
       return noteInfoList;
    }
    
    /**
     * Add new instrument to the score.
     */
    public void addNewMaxScoreInstrumentToOrchestra()
    {
        if(b != null) 
        {
            // Runs only while a score is held. The name is V[89] followed by the new instrument's
            // own index.
            MaxScoreInstrument 
            ins = new MaxScoreInstrument();  
            ins.setMaxScore(this);
            ins.setName(V[89] + ins.getInsIndex());
            e.addInstrument(ins);
        }
    }
    
    /**
     * Set the staff in the given measure and row to the instrument with the delivered index,
     * also for the following measures until a staff whose instrument was set by hand.
     */
    public void setInstrument(int new_instrument_index, int measure_num, int row)
    {
        
        // Each index must be below the orchestra size, the measure count or the staff count;
        // otherwise nothing changes.
        if(b != null &&  new_instrument_index < b.getOrchestra().size()  &&  measure_num < b.size() &&
           row < b.getNumStaves())
        {
            b.getMeasure(measure_num).getStaff(row).setInstrumentIndex(new_instrument_index);
            b.getMeasure(measure_num).getStaff(row).setInsIndexSetByHand(true);
            
            // Later measures follow the new instrument until the first staff that was set by hand.
            // For example, setting measure 2 in a 6-measure score where measure 4 was set by hand
            // changes measures 2 and 3; measures 4 and 5 keep theirs. This loop's i hides the
            // field i.
            for(int i = measure_num + 1, n = b.size(); i < n; i++)
            {
                Staff staff = b.getMeasure(i).getStaff(row);
                if(staff.getInsIndexSetByHand()) 
                   break;
                else 
                   staff.setInstrumentIndex(new_instrument_index);
            }
            //refresh
            b.setInstruments();
            // setInstruments runs before render so that the layout uses the updated instrument
            // indices.
            b.render();
        }
    }
    
    
    public void dumpOrchestra()
    {
        if(b != null) 
        {
          for(int i = 0; i < b.getOrchestra().size(); i++) 
          {
            dumpInstrumentInfo(i);    
          }         
        }
    }
    
    public void getOrchestraSize()
    {
        if(b != null)
        {
            // Outlet 1 gets two atoms: the V[289] tag, then the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(V[289]),
                    Atom.newAtom(b.getOrchestra().size())});
        }
    }
    
    
    public void getInstrumentName(int insnum)
    {
        if(b != null && insnum < b.getOrchestra().size())
        {
            // Outlet 1 gets the V[90] tag, the index, then the name.
            outlet(1, new Atom[]{Atom.newAtom(V[90]), Atom.newAtom(insnum),  
            Atom.newAtom(b.getOrchestra().getInstrument(insnum).getName())});
        }
    }
    
    
    public void setInstrumentName(int insnum, String new_name)
    {
        if(b != null && insnum < b.getOrchestra().size())
        {
            b.getOrchestra().getInstrument(insnum).setName(new_name);
            t();
        }
    }
    
    
    public void getInstrumentTransposition(int new_instrumentNumber)
    {
        if(e != null)
        {
            // Every instrument at this index must be a MaxScoreInstrument, or the cast throws. The
            // transposition is narrowed to float for the Atom.
            float transposition = (float)((MaxScoreInstrument)e.getInstrument(new_instrumentNumber)).getTransposition();
            // Only e is checked here; the index is not compared with the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(V[306]),Atom.newAtom(new_instrumentNumber), //instrument#
                    Atom.newAtom(transposition)});
        }
    }
    
    public void addRenderedMessageToSelectedNotes(double xoffset, double yoffset, String message)
    {
        if(b != null && !b.getSelectionBuffer().isEmpty())
        {
            // Every selection element is cast to Note. Each note gets its own bean, and all of
            // them share the V[334] name.
            for(Enumeration elements = b.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                Note note = (Note)elements.nextElement();
                RenderedMessageBean bean = new RenderedMessageBean();
                bean.setMessage(message);
                bean.setName(V[334]);
                bean.setXoffset(xoffset);
                bean.setYoffset(yoffset);
                note.addUserBean(bean);
            }  
        }
    }
    
    public void removeAllRenderedMessagesFromSelectedNotes()
    {
        if(b != null && !b.getSelectionBuffer().isEmpty())
        {
            for(Enumeration elements = b.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                e((Note)elements.nextElement());
            }  
        }
    }
    
    private void e(Note note)
    {
        a(note.getUserBeans());
    }
    
    
    /**
     * Removes every RenderedMessageBean and leaves other user beans in place. An empty vector does
     * nothing.
     */
    private void a(Vector vector)
    {
        // copy first so beans can be removed while iterating
        int i = 0;
        Object[] obj = new Object[vector.size()];
        for(Enumeration elements = vector.elements(); elements.hasMoreElements();) 
        {
           obj[i++] = elements.nextElement();
        }
        for(i = 0; i < obj.length; i++ ) 
        {
            Object obj2 = obj[i];
            if(obj2 instanceof RenderedMessageBean) 
            {
               vector.remove(obj2);
            }
        }
    }
    
    public void addRenderedMessageToNote(int measure, int track, int staff, int note,
    double xoffset, double yoffset, String message)
    {
        // The bean is added only when b returns a note. Out-of-range indices leave the score
        // unchanged.
        Note thisnote = b(measure, track, staff, note);
        if(thisnote != null) 
        {
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // The name encodes measure-track-staff-note in that order, e.g. 3, 0, 1, 2 gives
            // V[132] + "3-0-1-2".
            bean.setName(V[132] + measure + "-" + track + "-" + staff + "-" + note);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            thisnote.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromNote(int measure, int track, int staff, int note)
    {
        Note thisnote = b(measure, track, staff, note);
        if(thisnote != null) 
        {
            e(thisnote);
        }
    }
    
    
    public void addRenderedMessageToMeasure(int measure, double xoffset, double yoffset, String message)
    {
        // Only an upper bound is checked; a measure at or past the score size is ignored.
        if(b != null && measure < b.size()) 
        {
            Measure measure_obj = b.getMeasure(measure);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4 gives the name V[57] + "4".
            bean.setName(V[57] + measure);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            measure_obj.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromMeasure(int measure)
    {
        if(b != null && measure < b.size())
        {
            a(b.getMeasure(measure).getUserBeans());
        }
        
    }
    
    public void addRenderedMessageToStaff(int measure, int staff, double xoffset, double yoffset, String message)
    {
        if(b != null && measure < b.size() && staff < b.getNumStaves()) 
        {
            Staff staff_obj = b.getMeasure(measure).getStaff(staff);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4, staff 1 gives V[165] + "4-1".
            bean.setName(V[165] + measure + "-" + staff);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            staff_obj.addUserBean(bean);
        }
    }
    
    
    public void removeAllRenderedMessagesFromStaff(int measure, int staff)
    {
        if(b != null && measure < b.size() && staff < b.getNumStaves())
        {
            a(b.getMeasure(measure).getStaff(staff).getUserBeans());
        }
    }
    
    
    
     
    public static void main(String[] args)
    {
        System.out.println(V[43]+copyright);
    }
    

    public void notifySelectionBuffer(boolean value) 
    {
        // T starts false, so selection changes are not reported until this is called with true.
        T = value;
    }

    public void selectionBufferNotify(Score newScore) 
    {
        // Reports the selected location first, then the note position.
        if(T)
        {
            getSelectedLocation();
            getNotePosition();
        }   
    }
    
    // first step of string decoding: single-char strings get their char xored with 94
    private static char[] z(String label)
    {
      char ch[] = label.toCharArray();
      // Only one-character labels are changed here; longer labels pass through to the second step
      // unchanged. An empty label has no element 0 and throws ArrayIndexOutOfBoundsException.
      if(ch.length < 2)
      {
          ch[0] ^= 94;
      }
      return ch;
    }
    
    // second step of string decoding: xor with the repeating key 23, 119, 81, 98, 94
    private static String z(char[] base98)
    {
      for(int i = 0, n = base98.length; i < n; i++)
        base98[i] = (char)(base98[i] ^ (i % 5 != 0 ? ((i % 5 != 1 ? ((i % 5 != 2 ? ((i % 5 != 3 ? 94 : 98)) : 81)) : 119)) : 23));
        // intern returns the canonical instance, so equal decoded strings share one object.
        return (new String(base98)).intern();
     }
     
 
}
