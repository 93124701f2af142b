// Stand-in for the phone's Nokia UI API (no registry serves it), built on MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Drawing with an image manipulation: FLIP_HORIZONTAL mirrors the image left to right, 0 draws it
 * unchanged.
 */
public interface DirectGraphics
{
	int FLIP_HORIZONTAL = 1;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
