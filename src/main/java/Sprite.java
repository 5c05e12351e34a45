/*
 * Holds one placed picture: the constructor picks its image from the applet's set arrays by
 * category and picture number, and takes its size from that image. Mouse handlers set a pending
 * position with setNewX and setNewY and set updateNeed; updatePos, called from paint and mouseUp,
 * then moves x and y there and keeps the previous spot in x0 and y0.
 */
import java.awt.Canvas;
import java.awt.Image;
import java.awt.Rectangle;

// Picture item on the MyPanel

public class Sprite extends Canvas {

    int x, y, x0, y0, w, h;
    int new_x, new_y;
    /**
     * n is the order number that decides which overlapping sprite is grabbed; pictureNum is the
     * index into its set's array.
     */
    int n;
	int pictureNum;

    protected Image picture;
	Rectangle theRectangle;

	Image[] imPieces;

	boolean updateNeed=false;

	int startXPos=0;
	int startYPos=0;

	public int category;

	Safari parent;

    public Sprite(int orderNumber, int num, int category, Safari parent) {
		this.category=category;
		this.parent=parent;

		// Only categories 0 to 4 select an image.
		if(category==0)
			picture=parent.heads[num];
		else if(category==1)
			picture=parent.bodies[num];
		else if(category==2)
			picture=parent.legs[num];
		else if(category==3)
			picture=parent.tails[num];
		else if(category==4)
			picture=parent.extras[num];
		n=orderNumber;
		pictureNum=num;
		setX0(startXPos);
		setY0(startYPos);
		setX(startXPos);
		setY(startYPos);
		new_x = startXPos;
		new_y = startYPos;
		setW( picture.getWidth(this));
        setH( picture.getHeight(this));
    }


	public Rectangle getRectangle() {
		theRectangle=new Rectangle(x, y, w ,h);
		return theRectangle;
	}

    public int getW() { return w; }
    public int getH() { return h; }

    public void setW(int w) { this.w = w; }
    public void setH(int h) { this.h = h; }

    public Image getSpriteImage() { return picture; }

	public void setX0(int x0) {this.x0 = x0; }
	public void setY0(int y0) {this.y0 = y0; }

    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }

	public int getX() { return x; }
	public int getY() { return y; }


	public int getNewX() { return new_x; }
	public int getNewY() { return new_y; }

	public void setNewX(int x) { new_x = x; }
	public void setNewY(int y) { new_y = y; }

	public void updatePos() {

		// updateNeed is never cleared here, so once it is set every later call copies the pending
		// position again.
		if(updateNeed) {
			setX0 (x);
			setY0 (y);
			setX (getNewX());
			setY (getNewY());
		}
	}
}
