/*
 * Keeps the sprites currently placed in the picture in an SList. Each new Sprite takes orderNumber
 * as its serial number, and orderNumber then increases. initializeMyPanel places stored sprites,
 * addASprite drops one at a point and makes it current, and startOver empties the list.
 */
import COM.objectspace.jgl.SList;
import COM.objectspace.jgl.SListIterator;

import java.awt.Panel;
import java.awt.Rectangle;

public class MyPanel extends Panel{
  SList sprites;
  SListIterator it;
  Safari parent;
  protected int curSprite; 
  protected int orderNumber = 0;
  Rectangle MyPanelRect;
  Rectangle playArea;
  
  public MyPanel(Safari parent){
    this.parent = parent;
    sprites = new SList();
    MyPanelRect = new Rectangle(0, 0, parent.d.width, parent.d.height - parent.listRect.height);
    playArea = new Rectangle(0, 0, parent.d.width, parent.d.height - parent.categories[0].getHeight(null));
  }
  
  /**
   * The four arrays are read in parallel by index, with the count taken from spritesSequence. The
   * positions are used as the top-left corner, unlike addASprite, which centres the sprite.
   */
  public void initializeMyPanel(int[] spritesCategories, int[] spritesSequence, int[] posX, int[] posY){
    int total = spritesSequence.length;
    for (int i = 0; i < total; i++){
      Sprite s = new Sprite(orderNumber, spritesSequence[i], spritesCategories[i], parent);
      s.setNewX(posX[i]);
      s.setNewY(posY[i]);
      s.updateNeed = true;
      sprites.add(s);
      orderNumber++;
    }
  }
  
  public void startOver(){
    // After each removal this restarts from begin() instead of advancing the iterator that was
    // just removed, until the list is empty.
    it = sprites.begin();
    while (!it.equals(sprites.end())){
      sprites.remove(it);
      it = sprites.begin();
    }
    parent.repaint();
  }   
  
  public void addASprite(int category, int num, int posX, int posY){
    Sprite s = new Sprite(orderNumber, num, category, parent);
    // center the new sprite on the given point
    s.setNewX(posX - s.w/2);
    s.setNewY(posY - s.h/2);
    s.updateNeed = true;
    sprites.add(s);
    // The new sprite's n equals orderNumber before the increment at the end. mouseDown true and
    // landed false mark the new sprite as still being dragged.
    curSprite = s.n;
    parent.mouseDown = true;
    parent.landed = false;
    parent.repaint();
    orderNumber++;
  }
}
