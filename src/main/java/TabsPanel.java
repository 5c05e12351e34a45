/*
 * Lays out one row of equal-size tab buttons along the bottom of the given area and maps a point
 * to the tab under it; the constructor fixes the positions once and findCategory only reads them.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

class TabsPanel {
	// button images
	Image[] buttons;
	int categoryLength = 0;

	// button coords
	int[] categoryButtonPosX;
	int[] categoryButtonPosY;
	int categoryButtonWidth;
	int categoryButtonHeight;
	int curX;
	// applet size
	Dimension d;
	
	// whether a tab was highlighted
	boolean wasHighlighted = false;
	boolean cancelHighlighting = false;
	
	// which category is highlighted
	int selectedCategory = 0;
	
	// which category is active
	int activeCategory;
	
	public Rectangle TabsPanelRect;
	
	public TabsPanel(Image[] bt, Dimension d){
		buttons = bt;
		this.d = d;
		activeCategory = -1;
		
		categoryButtonHeight = bt[0].getHeight(null);
	    categoryButtonWidth = bt[0].getWidth(null);
	    // Only half the images become tabs, e.g. 6 images give 3 tabs, and every tab takes the
	    // first image's size.
	    categoryLength = bt.length / 2;
	  	
	  	int tabsW = categoryButtonWidth * categoryLength;
	  	int tabsH = categoryButtonHeight;
	  	
	    // The row starts at x 110 and sits flush with the bottom: height 400 and button height 30
	    // give y 370.
	    TabsPanelRect = new Rectangle(110,d.height-categoryButtonHeight, tabsW, tabsH);
	    
	    curX = TabsPanelRect.x;
	    categoryButtonPosX = new int[categoryLength];
	    categoryButtonPosY = new int[categoryLength];
	    
	    for(int i=0; i<categoryLength; i++){
	      categoryButtonPosX[i] = curX;
	      categoryButtonPosY[i] = TabsPanelRect.y;
	      curX+=categoryButtonWidth;
	    }
	}
	
	public int findCategory(int x, int y ) {
		for (int i = 0; i < categoryLength; ++i) {
			// Bounds are half-open, so a point on a shared edge belongs to the right-hand tab.
			if (x >= categoryButtonPosX[i]
					&& x < categoryButtonPosX[i] + categoryButtonWidth
					&& y >= categoryButtonPosY[i]
					&& y < categoryButtonPosY[i] + categoryButtonHeight) {
				return i;
			}
		}
		// -1 means the point lies outside every tab.
		return -1;
	}
}
