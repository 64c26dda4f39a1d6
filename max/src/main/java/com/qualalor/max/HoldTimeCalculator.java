package com.qualalor.max;

import com.softsynth.jmsl.MusicShape;

/**
 * Calculates the hold times for music notes of a shape based on whether they are attack or release notes
 */

public class HoldTimeCalculator
{
	// column indices within each shape element
	private static final int TIME = 0;
	private static final int PITCH = 1;
	private static final int VELOCITY = 2;
	private static final int HOLDTIME = 3;

	/*=========== Public Methods ===========*/
	public void calculateHoldTimes(MusicShape sh)
	{
		assignHoldTimes(sh);
		removeOffEvents(sh);
		fillRemainingHolds(sh);
	}
	/**
	 * if it is a non zero velocity note, find the off velocity and calculate hold time
	 */
	private void assignHoldTimes(MusicShape sh)
	{
		for (int i = 0; i < sh.size(); i++)
		{
			if (sh.get(i, VELOCITY) != 0.0)
			{
				int off = findOffIndex(sh, i);
				if (off != -1)
					sh.set(sh.get(off, TIME) - sh.get(i, TIME), i, HOLDTIME);
			}
		}
	}

	/**
	 * Remove off events from shape
	 */
	private void removeOffEvents(MusicShape sh)
	{
		boolean done = false;
		while (!done)
		{
			done = true;
			for (int i = 0; i < sh.size(); i++)
			{
				if (sh.get(i, VELOCITY) == 0.0)
				{
					sh.remove(i);
					done = false;
					break;
				}
			}
		}
	}

	private void fillRemainingHolds(MusicShape sh)
	{
		for (int i = 0; i < sh.size()-1; i++)
			if (sh.get(i, HOLDTIME)==-1)
				sh.set(sh.get(i+1, TIME)-sh.get(i,TIME), i, HOLDTIME);
		// the last note is always one beat long, if it didn't get done yet.
		if (sh.size()>0 && sh.get(sh.size()-1,HOLDTIME)==-1)
			sh.set(1,sh.size()-1,HOLDTIME);
	}
	
	/*=========== Private Methods ===========*/
	private int findOffIndex(MusicShape sh, int i)
	{
		int off = -1;
		if (i == sh.size() - 1)
			return -1;
		for (int k = i; k < sh.size(); k++)
		{
			if (sh.get(k, PITCH) == sh.get(i, PITCH) && sh.get(k, VELOCITY) == 0.0)
			{
				off = k;
				break;
			}
		}
		return off;
	}

	public static void main(String[] args)
	{
		MusicShape sh = new MusicShape(5);
		sh.add(0,70, 0,-1,-10);
		HoldTimeCalculator hc = new HoldTimeCalculator();
		hc.calculateHoldTimes(sh);
		sh.print();
	}
}
