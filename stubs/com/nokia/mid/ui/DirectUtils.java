// Stand-in for the phone's Nokia UI API (no registry serves it), built on MIDP 2.0.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils
{
	/**
	 * Returns the DirectGraphics that draws on g, through MIDP 2.0's drawRegion.
	 */
	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			public void drawImage(Image img, int x, int y, int anchor, int manipulation)
			{
				int transform = Sprite.TRANS_NONE;
				// Only the flip is honoured; Nokia's also rotates.
				if((manipulation & FLIP_HORIZONTAL) != 0)
				{
					transform = Sprite.TRANS_MIRROR;
				}
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}
}
