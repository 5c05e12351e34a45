/*
 * Runs a drag-and-drop picture builder. init reads the layout parameters, and the thread created
 * in start loads the image sheets and category artwork; setApplet then builds the hit rectangles,
 * the tab bar and the sprite panel, restoring sprites from theData when it holds any. Clicking a
 * list cell adds that picture to mp as a sprite, and pressing a placed sprite starts a drag that
 * mouseMove and mouseUp follow while run repaints every delay milliseconds. paint draws everything
 * off screen and copies it in one step, and requestData writes the placed sprites back into
 * theData in the same count-then-quadruples format setApplet reads.
 */
import COM.objectspace.jgl.SListIterator;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;

public class Safari extends Applet implements Runnable  {


// Number of images for the database
	int nSets = 0;
	/**
	 * Picture count per set, read from nSet<i>; nPages is how many full four-picture pages fit, by
	 * integer division, so 10 pictures give 2 pages covering indices 0 to 7.
	 */
	int[] nSet;
	int[] nPages;

	MediaTracker tracker;

	/**
	 * One sheet image per set, loaded in imagesLoaded and passed to ip.ImageCropper in setApplet
	 * to fill heads through extras.
	 */
	Image[] tempIm;


// The database for the Safari
	Image[] heads;					// controls heads database
	Image[] bodies;					// controls bodies database
	Image[] legs;					// controls legs database
	Image[] tails;					// controls tails database
	Image[] extras;					// controls extras database

// Other images to show
	Image[] categories;				// keeps the categories images
	Image[] clear;					// "clear" button image

// Properties of the images in database - image cropper, we call ip.ImageCropper( ... ) for this
	int[] nRow;						// number of rows of images in the database
	int[] nColumn;					// number of columns of images in the database
	int[] cellHoriz;				// width of the cells of images in the database
	int[] cellVert;					// height of the cells of images in the database


	Thread motor;
	Button label;
	/**
	 * Milliseconds between passes of the run loop while a sprite is held; 40 gives about 25
	 * repaints per second.
	 */
	int delay=40;

	Frame frame;

	TabsPanel tp;

	MyPanel mp;

	ClearDialog clearDialog;

	ImageProcessor ip;

	Color theColor;

	Image offScreenImage;
	Image bg;
	Image strip;
	Graphics offScreenGraphics;

   	/**
   	 * Set at the end of setApplet; until then paint returns at once, requestData returns, and the
   	 * run loop does not start its frame loop.
   	 */
   	boolean initialized;
 	/**
 	 * mouseDown is true while a sprite is held, which makes run repaint on every pass; mouseDrag
 	 * becomes true only once mouseMove keeps the sprite inside the play area, and mouseUp ignores
 	 * releases without it.
 	 */
 	boolean mouseDown;
 	boolean mouseDrag;
    /**
     * Cleared by the first paint, which sets up the off-screen buffer; until then update draws
     * nothing.
     */
    boolean firstTime;
	/**
	 * Chooses the pressed clear image in paint; set when the clear button is clicked.
	 */
	boolean clearDown;

    SListIterator it;

	/**
	 * Hit areas built in setApplet: the picture list, the page arrows, the clear button and, in
	 * buttons, the four picture cells inside the list.
	 */
	Rectangle listRect;
	Rectangle upArrowRect;
	Rectangle downArrowRect;
	Rectangle clearRect;

	Rectangle[] buttons;


   	Dimension d;

	int R;
	int G;
	int B;

	int tokens=0;
	boolean initDone;

	/**
	 * Index of the picture set shown in the list, 0 for heads through 4 for extras, and the
	 * zero-based page within it.
	 */
	int curCategory;
	int curPage=0;

	String clearTitle;

	/**
	 * Each parameter is parsed with Integer.parseInt, so a missing or non-numeric value throws.
	 * nSets must be at least 5 because the five set arrays read nSet[0] through nSet[4]; setApplet
	 * later replaces those arrays.
	 */
	public void init() {
  		initialized=false;
  		firstTime=true;
  		R= Integer.parseInt(getParameter("R") );
  		G= Integer.parseInt(getParameter("G") );
  		B= Integer.parseInt(getParameter("B") );
        theColor=new Color(R,G,B);
  		setBackground( theColor );
  		label = new Button("Java applet is loading");
  		label.setFont(new Font ("TimesRoman", Font.PLAIN, 24));
  		label.setBackground( theColor );
  		setLayout(new BorderLayout());
  		add("Center", label);
 	   	tracker=new MediaTracker(this);
		
		clearTitle=getParameter("clearTitle");

		nSets=Integer.parseInt(getParameter("nSets"));
		nSet=new int[nSets];
		nPages=new int[nSets];
		for (int i=0; i<nSets; i++) {
			nSet[i]=Integer.parseInt(getParameter("nSet" + i));
			nPages[i]=nSet[i]/4;
		}

		nRow=new int[nSets];				
		nColumn=new int[nSets];				
		cellHoriz=new int[nSets];			
		cellVert=new int[nSets];				

		for (int i=0; i<nSets; i++) {
			nRow[i]=Integer.parseInt( getParameter("nRow" + i) );
			nColumn[i]=Integer.parseInt( getParameter("nColumn" + i) );
			cellHoriz[i]=Integer.parseInt( getParameter("cellHoriz" + i) );
			cellVert[i]=Integer.parseInt( getParameter("cellVert" + i) );
		}

		ip=new ImageProcessor();

		// The first nSets category images are the normal tabs and the second nSets the highlighted
		// ones, which paint picks at offset tp.categoryLength.
		categories=new Image[2*nSets];
		tempIm=new Image[nSets];

		heads=new Image[nSet[0]];
		bodies=new Image[nSet[1]];
		legs=new Image[nSet[2]];
		tails=new Image[nSet[3]];
		extras=new Image[nSet[4]];

		clear=new Image[2];
		d=getSize();
		initDone=true;


	}

	/**
	 * Queues every image with the tracker and blocks in waitForAll, so it returns true once
	 * loading completes; an interrupt shows a status message and exits. Tracker IDs overlap
	 * between groups, which does not change anything because waitForAll waits for every ID.
	 */
	public boolean imagesLoaded() {

		boolean done=false;

		for (int i=0; i<nSets; i++) {
			tempIm[i]=getImage(getCodeBase(), "images/"+i+".gif");
			tracker.addImage(tempIm[i], i);
		}

		for(int i=0; i<2*nSets; i++) {
			categories[i]=getImage(getCodeBase(), "images/categories/"+i+".gif");
			tracker.addImage(categories[i], i);
		}

		for(int i=0; i<2; i++) {
			clear[i]=getImage(getCodeBase(), "images/clear/"+i+".gif");
			tracker.addImage(clear[i], i);
		}

		bg=getImage(getCodeBase(), "images/bg.gif");
		tracker.addImage(bg, 0);
		strip=getImage(getCodeBase(), "images/strip.gif");
		tracker.addImage(strip, 0);

		try {
			tracker.waitForAll();
			done=true;
		}
		catch (InterruptedException e) {
			showStatus("Error loading images");
			System.exit(0);
		}

		return done;
	}

	int temp=0;
	Sprite sBigOne;
	boolean foundBig;

	/**
	 * Runs once on the loader thread after the images are in. The enclosing Frame, found by
	 * walking up the parents, becomes the owner of the clear dialog and is null if no Frame is
	 * found.
	 */
	public void setApplet() {


		Container parent=this.getParent();


		while(parent!=null && !(parent instanceof Frame))
			parent=parent.getParent();

		frame=(Frame)parent;

		// Each set's sheet goes to ip.ImageCropper with that set's cell width, cell height, row
		// and column counts, and the result replaces the array sized in init.
		heads=ip.ImageCropper(tempIm[0], cellHoriz[0], cellVert[0], nRow[0], nColumn[0]);
		bodies=ip.ImageCropper(tempIm[1], cellHoriz[1], cellVert[1], nRow[1], nColumn[1]);
		legs=ip.ImageCropper(tempIm[2], cellHoriz[2], cellVert[2], nRow[2], nColumn[2]);
		tails=ip.ImageCropper(tempIm[3], cellHoriz[3], cellVert[3], nRow[3], nColumn[3]);
		extras=ip.ImageCropper(tempIm[4], cellHoriz[4], cellVert[4], nRow[4], nColumn[4]);


		// The list starts at y 250 and stops a category image height plus 5 pixels short of the
		// applet's bottom; the clear button is bottom-aligned at x 596.
		listRect=new Rectangle(10, 250, d.width-10, d.height-250 - categories[0].getHeight(this) - 5);
		upArrowRect=new Rectangle(652, 293, 40, 34);
		downArrowRect=new Rectangle(652, 326, 40, 34);
		clearRect=new Rectangle(596, d.height-clear[0].getHeight(this), clear[0].getWidth(this), clear[0].getHeight(this));

		// Four 150 by 110 cells side by side along the top of the list, the first 18 pixels in
		// from listRect.x; cell i shows picture i+4*curPage.
		buttons=new Rectangle[4];
		for (int i=0; i<4; i++)
			buttons[i]= new Rectangle(listRect.x + 150*i + 18, listRect.y, 150, 110);


		tp=new TabsPanel(categories, d);

// First call
		String[] parms = { "" };
		// Calls the page's JavaScript function setApplet with one empty-string argument; any
		// exception, such as no browser window, only prints a stack trace so startup continues.
		try {
			for (int i = 0; i < parms.length; i++)
				System.out.print(parms[i] + " ");
			JSObject  window = JSObject.getWindow(this);
			if (window != null) {
				window.call("setApplet", parms);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		// A saved layout is a count followed by groups of category, picture number, x and y. For
		// example "2 0 3 10 20 1 5 40 50" has 9 tokens, nSelected is 2, and (9-1)/4 gives two
		// groups.
		if (theData != null) {
			theData=theData.trim();
			StringTokenizer st = new StringTokenizer(theData);
			tokens=st.countTokens();


			if (tokens!=0) {
				int[] values=new int[tokens];

				for (int i=0; i<tokens; i++)
					values[i] = Integer.parseInt(st.nextToken());

				int nSelected=values[0];

				if (nSelected!=0) {
					int[] spriteCategories=new int[nSelected];
					int[] spritesSequence = new int[nSelected];
					int[] posX=new int[nSelected];
					int[] posY=new int[nSelected];


					// i starts at 1 to skip the count token.
					int i=1;
					for (int j=0; j<(tokens-1)/4; j++) {
						spriteCategories[j]=values[i];
						i++;
						spritesSequence[j]=values[i];
						i++;
						posX[j]=values[i];
						i++;
						posY[j]=values[i];
						i++;
					}

					// The panel is created with this applet and then seeded with the decoded
					// sprites; a zero count leaves it empty.
					mp=new MyPanel(this);

					mp.initializeMyPanel(spriteCategories, spritesSequence, posX, posY);

				}

				else {
					mp=new MyPanel(this);
				}
			}

		}

		// Also covers theData being null, since tokens then keeps its initial 0.
		if (tokens==0)
			mp=new MyPanel(this);


		// Removing the loading button uncovers the drawing area before the first repaint.
		remove(label);
		initialized=true;

		repaint();
	}


	/**
	 * Loads the images, builds the interface, then loops until stop clears motor.
	 */
	public void run() {

		while(!imagesLoaded()) { // true when the images are loaded, false when they're not 
   			try {
   				Thread.sleep(200);
   			}
   			catch (InterruptedException e) {
			}
		}
		if(imagesLoaded()) {

			setApplet();
			

		}

		// t advances by delay on each pass and the sleep lasts only until t, so passes stay on a
		// fixed schedule even when repaint takes time; a late pass sleeps 0.
		long t = System.currentTimeMillis();
		while (Thread.currentThread() == motor && initialized) {
      	try {
      		if (mouseDown)
						repaint();
      		
				t+=delay;
				Thread.sleep(Math.max(0,t-System.currentTimeMillis()));
				} 
			catch (InterruptedException e) {
			}
   		}
	}
  
  	/**
  	 * Creates and starts the loader and frame thread only if none is running.
  	 */
  	public void start() {
  		if (motor == null) {
    		motor = new Thread(this);
			motor.start();
  		}
  	}
 
 	public void stop() {
  		if (motor != null) {
    		motor.stop();
    		motor=null;
  		}
  	}

	boolean smallAlreadyDone=false;

	 /**
	  * Does not clear the background the way the default update does; paint covers the whole area
	  * from the buffer.
	  */
	 public void update(Graphics g) {

    	if (!firstTime)	
	    	paint(g);
 	 }
 

	public void paint(Graphics g) {

		// Until setApplet has run, the loading label covers the applet and there is nothing to draw.
		if (!initialized)
			return;

		// The buffer is recreated only when it is missing or its size differs from d, the size
		// read in init.
		if (firstTime) {
			if (offScreenImage == null ||
				offScreenImage.getHeight(null) != d.height ||
				offScreenImage.getWidth(null) !=  d.width) {

				offScreenImage = createImage(d.width, d.height);
				offScreenGraphics = offScreenImage.getGraphics();
			}
   			offScreenGraphics.setColor(theColor);
	   		g.setColor(theColor);
	   		firstTime = false;
	   	}


		// Layers are drawn back to front: background, strip, the four list pictures, placed
		// sprites in list order, the clear button, then the tabs.
		offScreenGraphics.drawImage(bg, 0, 0, this);
		offScreenGraphics.drawImage(strip, 0, 270,  this);

		for (int i=0; i<buttons.length; i++) {
			if(curCategory==0) {
				offScreenGraphics.drawImage(heads[i+4*curPage], buttons[i].x, buttons[i].y, this);
			}
			else if(curCategory==1) {
				offScreenGraphics.drawImage(bodies[i+4*curPage], buttons[i].x, buttons[i].y, this);
			}
			else if(curCategory==2) {
				offScreenGraphics.drawImage(legs[i+4*curPage], buttons[i].x, buttons[i].y, this);
			}
			else if(curCategory==3) {
				offScreenGraphics.drawImage(tails[i+4*curPage], buttons[i].x, buttons[i].y, this);
			}
			else if(curCategory==4) {
				offScreenGraphics.drawImage(extras[i+4*curPage], buttons[i].x, buttons[i].y, this);
			}
		}

		// Each sprite's updatePos runs here, so a pending position set by a mouse handler shows on
		// the next paint; sprites later in the list are drawn on top.
		it=mp.sprites.begin();

		while(!it.equals(mp.sprites.end())) {
			Sprite s=(Sprite)it.get();
			s.updatePos();
			offScreenGraphics.drawImage(s.picture, s.x, s.y, this);
			it.advance();
		}

		if(clearDown) {
			offScreenGraphics.drawImage(clear[1], clearRect.x, clearRect.y, this);
		}
		else {
			offScreenGraphics.drawImage(clear[0], clearRect.x, clearRect.y, this);
		}

		for(int i=0; i<tp.categoryLength; i++) {
			if(i==tp.activeCategory) {
				offScreenGraphics.drawImage(categories[i+tp.categoryLength], tp.categoryButtonPosX[i], tp.categoryButtonPosY[i], this);
			}
			else {
				offScreenGraphics.drawImage(categories[i], tp.categoryButtonPosX[i], tp.categoryButtonPosY[i], this);
			}
		}


		g.drawImage( offScreenImage, 0, 0, this );
	}

	/**
	 * Maps a click to the picture index shown in that cell, e.g. the third cell on page 1 gives
	 * 2+4*1=6; -1 when no cell contains the point.
	 */
	public int findAnItem(int x, int y) {
		for (int i=0; i<buttons.length; i++)
			if (buttons[i].contains(x, y))
				return (i+4*curPage);
		return -1;
	}

	/**
	 * t1 is the time of the last mouse release and t2 that of the latest press; a press less than
	 * 200 ms after a release is ignored.
	 */
	long t1=System.currentTimeMillis();
	long t2=System.currentTimeMillis()+200;
	/**
	 * False while a sprite is being dragged, which blocks adding pictures from the list until it
	 * is dropped.
	 */
	boolean landed=true;

	protected int tempX;
	protected int tempY;
	int theUpperOne;

	Vector founded;
	Sprite sFoundOne=null;

	int[] spriteNumbers;

	public int totalItems;

	public int[] xPos;
	public int[] yPos;
	public int[] numbers;
	public int[] category;
	String tempStr;

	/**
	 * Layout string read by setApplet and rebuilt by requestData.
	 */
	public String theData;


	/**
	 * Handles clicks in priority order: page arrows, list cells, clear button, tabs, then placed
	 * sprites. Synchronized with mouseUp so a press and a release are not handled at the same
	 * time.
	 */
	public synchronized boolean mouseDown(Event evt, int x, int y) {

		t2=System.currentTimeMillis();

		if(t2-t1<200)
			return true;

		else {

			if(downArrowRect.contains(x, y)) {
				// Pages wrap: with 3 pages, down goes from 2 to 0 and up goes from 0 to 2.
				curPage++;
				if(curPage==nPages[curCategory])
					curPage=0;
				repaint();
				return true;
			}

			else if(upArrowRect.contains(x, y)) {
				curPage--;
				if(curPage<0)
					curPage=nPages[curCategory]-1;

				repaint();
				return true;
			}

			else if(listRect.contains(x, y) && landed ) {
				int item=findAnItem(x, y);

				if (item<0)
					return false;

				else {
					mp.addASprite(curCategory, item, x, y);

					return true;
				}
			}


			else if(clearRect.contains(x, y)) {
				clearDown=true;
				repaint();
				tp.activeCategory=-1;
				clearDialog = new ClearDialog(frame, this, clearTitle, true);
				// The dialog is sized before centring because setCentralizedLocationRelativeMe
				// reads its size.
				clearDialog.resize(250, 150);
				setCentralizedLocationRelativeMe(frame, clearDialog);	
				clearDialog.show();
				
				return true;
			}

			else	if (tp.TabsPanelRect.contains(x, y)) {

				int tab=tp.findCategory(x, y);

				if (tab<0)
					return false;

				else {
					curCategory=tab;
					curPage=0;
					tp.activeCategory=tab;
					repaint();

					return true;
				}
			}

			else	if(mp.MyPanelRect.contains(x, y)) {

				// Collects every sprite under the point and takes the one with the highest n, the
				// last element of the ascending MergeSort result; with overlapping sprites
				// numbered 3 and 7, sprite 7 is picked.
				founded=new Vector();
				spriteNumbers=null;


				it=mp.sprites.begin();

				while(!it.equals(mp.sprites.end())) {
					Sprite s=(Sprite)it.get();
					if(s.getRectangle().contains(x, y)) {
						founded.addElement(s);
					}
					it.advance();
				}

		
				if(founded.size()>=1) {
					spriteNumbers=new int[founded.size()];

					for(int i=0; i<founded.size(); i++)
						spriteNumbers[i]=((Sprite)(founded.elementAt(i))).n;

					int[] spriteNumbersSorted=MergeSort(spriteNumbers);

					theUpperOne=spriteNumbersSorted[spriteNumbersSorted.length-1];

					for(int i=0; i<founded.size(); i++) {
						Sprite s=(Sprite)(founded.elementAt(i));

						if(s.n==theUpperOne) {
							sFoundOne=s;
							break;
						}
					}

					// The picked sprite is removed and added again, which places it after the
					// others so it paints on top. It is centred on the cursor, and setting
					// mouseDown makes the run loop repaint on every pass.
					it=mp.sprites.begin();
					while(!it.equals(mp.sprites.end())) {
						Sprite s=(Sprite)it.get();
						if(s.equals(sFoundOne)) {
							tempX=x-s.w/2;
							tempY=y-s.h/2;
							mp.sprites.remove(it);
							s.setNewX(tempX);
							s.setNewY(tempY);
 						s.updateNeed=true;
							mp.curSprite=s.n;
							mp.sprites.add(s);
							mouseDown=true;
							landed=false;
							return true;
						}
						it.advance();
					}
				}
			}
			return true;
		}
	}

 		/**
 		 * While a sprite is held and the cursor is inside mp.playArea, this moves the sprite's
 		 * pending position to centre on the cursor; otherwise, over the tab strip, it tracks hover
 		 * highlighting.
 		 */
 		public boolean mouseMove(Event evt, int x, int y) {

		if(mouseDown && mp.playArea.contains(x, y)) {

			it=mp.sprites.begin();
			while(!it.equals(mp.sprites.end())) {
				Sprite s=(Sprite)it.get();
				if(s.n==mp.curSprite) {
					tempX=x-s.w/2;
					tempY=y-s.h/2;
 					s.updateNeed=true;
					s.setNewX(tempX);
					s.setNewY(tempY);
					// s.x and s.y change only in updatePos, so this tests the position from the
					// last paint. The sprite stays while more than a quarter of its width is right
					// of the left edge, all of it is left of the right edge, its bottom is below
					// the top and its upper half starts above the bottom; otherwise it is removed
					// and the drag ends.
					if((s.x + s.w/4 > mp.playArea.x) && (s.x + s.w < mp.playArea.x + mp.playArea.width) && (s.y + s.h > mp.playArea.y) && (s.y + s.h/2 < mp.playArea.y + mp.playArea.height)) {
						mouseDrag=true;
						return true;
					}
					else {
						mp.sprites.remove(it);
						repaint();
						mouseDown=false;
						mouseDrag=false;

						landed=true;
						return true;
					}
				}
				it.advance();
			}
			return true;
		}

		else if (tp.TabsPanelRect.contains(x, y))	{
			// A negative tab means the point is between tabs: an existing highlight is cancelled
			// unless the active tab is the selected one. Moving onto a different tab while one is
			// highlighted cancels that highlight, and a first hover records selectedCategory.
			int tab=tp.findCategory(x, y);

			if (tab<0) {
				if(tp.activeCategory==tp.selectedCategory)
					return true;
				else if (tp.wasHighlighted) {
					tp.cancelHighlighting=true;
					tp.wasHighlighted=false;
					tp.activeCategory=-1;					
					repaint();
					return true;
				}
				else
					return true;
			}
			else if (tp.wasHighlighted) {
				if(tp.selectedCategory==tab)
					return true;
				else {
					tp.cancelHighlighting=true;
					tp.wasHighlighted=false;
					repaint();
					return true;
				}
			}

			else {
				tp.wasHighlighted=true;
				tp.selectedCategory=tab;						
				repaint();
				return true;
			}
		}


	return false;
		
	}

		/**
		 * Records the release time for the press check and, if a drag is under way, drops the held
		 * sprite at the cursor.
		 */
		public synchronized boolean mouseUp(Event evt, int x, int y) {

		t1=System.currentTimeMillis();

		if (!mouseDrag)
			return true;

		else {
			landed=true;

			it=mp.sprites.begin();
			while(!it.equals(mp.sprites.end())) {
				Sprite s=(Sprite)it.get();			
				if(s.n!=mp.curSprite) {
					it.advance();
					continue;
				}
				tempX=x-s.w/2;
				tempY=y-s.h/2;
				s.setNewX(tempX);
				s.setNewY(tempY);
				s.updateNeed=true;
				// updatePos runs here so the bounds test below uses the dropped position, unlike
				// the test in mouseMove.
				s.updatePos();
				// Off the left, right or top of the panel the sprite is removed; the code below
				// still clamps it and then breaks.
				if((s.x + s.w/4 <= mp.MyPanelRect.x) || (s.x + s.w >= mp.MyPanelRect.x + mp.MyPanelRect.width) || (s.y + s.h/2 <= mp.MyPanelRect.y)) {
					mp.sprites.remove(it);
					repaint();
				}


				// A sprite overlapping the list is pushed up to sit just above it: with listRect.y
				// 250, h 60 and y 220, y+h is 280, so y becomes 190.
				if(s.y + s.h >= listRect.y) {
					s.setNewY(listRect.y - s.h);
					s.updateNeed=true;
					s.updatePos();
					repaint();
				}
				mouseDown=false;
				mouseDrag=false;

				break;
			}
			return true;
		}
	}


	/**
	 * Returns a new ascending array by splitting the input in half, sorting each half recursively
	 * and merging; equal values keep left-half order. The caller passes at least one element;
	 * {5,2,7} splits into {5} and {2,7} and merges to {2,5,7}.
	 */
	public int[] MergeSort(int[] in) {
		if(in.length==1) return in; // nothing to do
		int l[ ]=new int[in.length/2];
		int r[]=new int[in.length - l.length];
		int out[ ] = new int[in.length];

		System.arraycopy(in, 0, l, 0, l.length);
		System.arraycopy(in, in.length/2, r, 0, r.length);

		l=MergeSort(l);
		r=MergeSort(r);

		int i=0;
		int j=0;
		int k=0;
		while(i<l.length && j<r.length) {
			if(l[i]<=r[j])
				out[k]=l[i++];
			else
				out[k]=r[j++];

			k++;
		} // end while

		if(i<l.length) System.arraycopy(l, i, out, k, l.length-i);
		else if(j<r.length) System.arraycopy(r, j, out, k, r.length-j);

	return out;
	}




	public String theNumbers=null;

    /**
     * Rebuilds theNumbers as category and picture pairs, and theData as the count followed by
     * category, picture, x and y for each sprite; one sprite of set 1, picture 3 at (40,60) gives
     * "1 1 3 40 60 ". requestAmount must run before doRequest because it sizes the arrays that
     * doRequest fills.
     */
    public void requestData() {

	if(!initialized)
		return;

	requestAmount();
	doRequest();

	theNumbers = new String();

	
	for(int i=0; i<totalItems; i++) {
		theNumbers=theNumbers.concat(Integer.toString(category[i]));
		theNumbers=theNumbers.concat(" ");
		theNumbers=theNumbers.concat(Integer.toString(numbers[i]));
		theNumbers=theNumbers.concat(" ");
		}		

	theData=new String();

	tempStr=Integer.toString(totalItems);
	tempStr=tempStr.concat(" ");
	theData=theData.concat(tempStr);


	tempStr=new String();
	for(int i=0; i<totalItems; i++) {
		tempStr=tempStr.concat(Integer.toString(category[i]));
		tempStr=tempStr.concat(" ");
		tempStr=tempStr.concat(Integer.toString(numbers[i]));
		tempStr=tempStr.concat(" ");
		tempStr=tempStr.concat(Integer.toString(xPos[i]));
		tempStr=tempStr.concat(" ");
		tempStr=tempStr.concat(Integer.toString(yPos[i]));
		tempStr=tempStr.concat(" ");
	}

	theData=theData.concat(tempStr);
    }
		
	/**
	 * Copies each sprite's fields in list order, so index i in all four arrays refers to the same
	 * sprite.
	 */
	public void doRequest() {

		int i=0;
		SListIterator it=mp.sprites.begin();

		while(!it.equals(mp.sprites.end())) {
			Sprite s=(Sprite)it.get();
			category[i]=s.category;
			numbers[i]=s.pictureNum;
			xPos[i]=s.x;
			yPos[i]=s.y;
			i++;
			it.advance();
		}
	}


	public void requestAmount() {

		totalItems=mp.sprites.size();



		category=new int[totalItems];
		numbers=new int[totalItems];
		xPos=new int[totalItems];
		yPos=new int[totalItems];

	}




	/**
	 * Centres me over parent by halving the size difference: a 250 by 150 dialog over a 400 by 300
	 * frame at (100,100) moves to (175,175). A larger component gets a negative offset, so it
	 * overhangs by the same amount on both sides.
	 */
	public static void setCentralizedLocationRelativeMe(Component parent, Component me) {
		if (parent == null)
			return;

		Point parentLoc = parent.getLocation();
		int x = 0;
		int y = 0;

		//calculate
		int parentX = parentLoc.x;
		int parentY = parentLoc.y;
		int parentW = parent.getSize().width;
		int parentH = parent.getSize().height;

		int w = me.getSize().width;
		int h = me.getSize().height;

		if (w < parentW) {
			x = parentX + (parentW - w) / 2;
		}
		else {
			x = parentX - (w - parentW) / 2;
		}

		if (h < parentH) {
			y = parentY + (parentH - h) / 2;
		}
		else {
			y = parentY - (h - parentH) / 2;
		}

		//move component to x,y
		me.move(x, y);

		return;
	}

}
