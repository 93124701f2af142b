// Stand-in for the phone's Nokia sound API (no registry serves it): the phone's speaker is not
// rebuilt and no tone is decoded; play writes one line to standard output instead.
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;

	private final byte[] data;
	private int gain;

	public Sound(byte[] data, int type)
	{
		this.data = data;
	}

	public void setGain(int gain)
	{
		this.gain = gain;
	}

	public void play(int loop)
	{
		System.out.println("Sound: play " + data.length + " tone bytes, gain " + gain);
	}

	public void stop()
	{
		// Nothing keeps playing after play returns, so there is nothing to stop.
	}
}
