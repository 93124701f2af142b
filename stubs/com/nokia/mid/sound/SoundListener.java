// Stand-in for the phone's Nokia sound API (no registry serves it).
package com.nokia.mid.sound;

public interface SoundListener
{
	void soundStateChanged(Sound sound, int event);
}
