/*
 * Drives Safari as a host would. open builds a SafariViewer on the shipped page, waits for the
 * applet's initialized flag, and paints once. Every later handler call runs on the AWT event
 * thread and is followed by a paint there, so the asserts see the applet as it was drawn. Pictures
 * are checked by comparing one pixel of the off-screen image with the top-left pixel of the
 * expected art file. A drag is a move followed by a click at the same point. close stops the
 * applet and disposes the frame without exiting the JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.SListIterator;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

/**
 * The jobs of ../shared/JOBS.md: Safari started by SafariViewer on the shipped page and art, and
 * driven through the applet's own handlers. Page layout: items at y 250-350 from x 28, 150 apart;
 * tabs 80 wide from x 110 at y 365; arrows at x 652 (up y 293, down y 326); clear button at x 596.
 */
public class SafariTest {
  SafariViewer viewer;
  Safari a;

  void open(String savedData) throws Exception {
    viewer = new SafariViewer("target/classes/safari.html", savedData);
    a = viewer.applet;
    // Waits at most 500 × 20 ms, about 10 s, for init to finish before asserting that it did.
    for (int i = 0; i < 500 && !a.initialized; i++)
      Thread.sleep(20);
    assertTrue(a.initialized);
    // One paint on the event thread, so the first click or read starts from a painted picture.
    pixel(0, 0);
  }

  @After
  public void close() {
    // viewer stays null in tests that never call open, such as those building a Safari or a Canvas
    // directly.
    if (viewer != null) {
      a.stop();
      viewer.dispose();
    }
  }

  // Paints on the event thread, as the applet's repaints do (pending moves take effect there),
  // and reads the picture it drew.
  int pixel(final int x, final int y) throws Exception {
    // A one-element array carries the pixel out of the anonymous Runnable, which can only capture
    // final locals; invokeAndWait returns only after run has stored it.
    final int[] rgb = new int[1];
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        a.paint(a.getGraphics());
        rgb[0] = ((BufferedImage)a.offScreenImage).getRGB(x, y);
      }
    });
    return rgb[0];
  }

  static int art(String name) throws Exception {
    return ImageIO.read(new File("target/classes/images/" + name)).getRGB(0, 0);
  }

  // The handlers run on the event thread, as the host calls them, and a paint follows there.
  void onEventThread(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
    pixel(0, 0);
  }

  Runnable clickAt(final int x, final int y) {
    return new Runnable() {
      public void run() {
        a.t1 = 0;
        // The handlers get a null event, and only the coordinates are passed.
        a.mouseDown(null, x, y);
        a.mouseUp(null, x, y);
      }
    };
  }

  void click(int x, int y) throws Exception {
    onEventThread(clickAt(x, y));
  }

  void move(final int x, final int y) throws Exception {
    onEventThread(new Runnable() {
      public void run() {
        a.mouseMove(null, x, y);
      }
    });
  }

  void drag(int x, int y) throws Exception {
    // The move makes the held piece follow to x, y; the click there ends the hold, which
    // addAPieceThatFollowsAndStays checks through mouseDown being false.
    move(x, y);
    click(x, y);
  }

  void requestData() throws Exception {
    onEventThread(new Runnable() {
      public void run() {
        a.requestData();
      }
    });
  }

  Sprite piece(int i) {
    // Walks i steps from the list's start with no bound check, so i must be below sprites.size().
    SListIterator it = a.mp.sprites.begin();
    for (; i > 0; i--)
      it.advance();
    return (Sprite)it.get();
  }

  @Test
  public void openShowsThePictureScreen() throws Exception {
    open(null);
    assertEquals(0, a.getComponentCount());
    assertEquals(0, a.mp.sprites.size());
    assertEquals(art("bg.gif"), pixel(5, 5));
    assertEquals(art("strip.gif"), pixel(640, 280));
    assertEquals(art("0.gif"), pixel(500, 300));
    assertEquals(art("categories/0.gif"), pixel(150, 380));
    assertEquals(art("clear/0.gif"), pixel(650, 390));
    // painted while its images load, before setApplet has run, an applet draws nothing and throws
    // nothing
    final Safari loading = new Safari();
    // The applet gets the stub but neither saved data nor start(), so only init has run when it
    // paints.
    loading.setStub(viewer);
    loading.setSize(a.getSize());
    viewer.add(loading);
    loading.init();
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        loading.paint(loading.getGraphics());
      }
    });
  }

  @Test
  public void tabChoosesTheCategoryFromPageZero() throws Exception {
    open(null);
    // Going to page 1 first shows that the tab resets the page: the tab spanning x 270 to 349
    // chooses category 2 and brings curPage back to 0.
    click(660, 340);
    click(310, 380);
    move(311, 381);
    assertEquals(2, a.curCategory);
    assertEquals(0, a.curPage);
    assertEquals(art("2.gif"), pixel(90, 300));
    assertEquals(art("categories/7.gif"), pixel(310, 380));
  }

  @Test
  public void findCategoryTakesATabFromItsFirstPixels() throws Exception {
    open(null);
    // Tab 1 starts at 110 + 80 = 190; x 109 and y 364 are each one pixel before the left and top
    // edges of the tab row.
    assertEquals(0, a.tp.findCategory(110, 365));
    assertEquals(1, a.tp.findCategory(190, 380));
    assertEquals(-1, a.tp.findCategory(109, 380));
    assertEquals(-1, a.tp.findCategory(150, 364));
  }

  @Test
  public void arrowsPageAndWrapAtBothEnds() throws Exception {
    open(null);
    click(660, 340);
    assertEquals(1, a.curPage);
    assertEquals(4, a.findAnItem(90, 300));
    // Down from page 1 wraps to 0 and up from page 0 wraps to 1, so this category has two pages.
    click(660, 340);
    assertEquals(0, a.curPage);
    click(660, 300);
    assertEquals(1, a.curPage);
  }

  @Test
  public void addAPieceThatFollowsAndStays() throws Exception {
    open(null);
    click(90, 300);
    assertEquals(1, a.mp.sprites.size());
    assertSame(a.heads[0], piece(0).picture);
    // The new piece lands at (30, 250), which is the clicked point less (60, 50); dragged to (300,
    // 150), it sits at (240, 100) with the same offset.
    assertEquals(new Point(30, 250), new Point(piece(0).x, piece(0).y));
    drag(300, 150);
    assertEquals(new Point(240, 100), new Point(piece(0).x, piece(0).y));
    assertFalse(a.mouseDown);
    // a click within 200 ms of the last release is ignored
    a.mouseDown(null, 90, 300);
    assertEquals(1, a.mp.sprites.size());
  }

  @Test
  public void dropOverTheListIsPushedUpAndPastALimitDeletes() throws Exception {
    open(null);
    click(90, 300);
    drag(300, 240);
    // Dropped at y 240, the piece would sit at y 190, over the list; it is pushed up to 150.
    assertEquals(150, piece(0).y);
    click(300, 200);
    // A drop at x 20 puts the piece at x -40, at x 650 puts it at 590, and at y 0 puts it at y
    // -50; each of these drops deletes it.
    drag(20, 150);
    assertEquals(0, a.mp.sprites.size());
    click(90, 300);
    drag(650, 150);
    assertEquals(0, a.mp.sprites.size());
    click(90, 300);
    drag(300, 0);
    assertEquals(0, a.mp.sprites.size());
  }

  @Test
  public void topmostPieceIsPickedAndDrawnOver() throws Exception {
    open("2 0 0 100 50 0 1 150 80");
    // Of the two overlapping pieces, the one loaded second is picked at (200, 120); once it has
    // been moved off, clicking (110, 60) picks the first one, which is then expected at list
    // position 1 and is dropped at (500 - 60, 120 - 50).
    click(200, 120);
    assertEquals(1, a.mp.curSprite);
    drag(400, 120);
    click(110, 60);
    assertEquals(0, a.mp.curSprite);
    assertEquals(0, piece(1).n);
    drag(500, 120);
    assertEquals(new Point(440, 70), new Point(piece(1).x, piece(1).y));
  }

  @Test
  public void pieceMovedOutOfThePlayAreaLeaves() throws Exception {
    open(null);
    click(90, 300);
    move(300, 150);
    // The piece leaves on a move alone, with no drop, and the hold ends with it.
    move(10, 150);
    move(12, 150);
    assertEquals(0, a.mp.sprites.size());
    assertFalse(a.mouseDown);
  }

  // The modal dialog's show() holds the click until the dialog is answered.
  ClearDialog openClearDialog() throws Exception {
    a.clearDialog = null;
    // invokeLater is used, since the click stays inside the modal show; the loop waits up to 5 s
    // for the dialog to appear.
    EventQueue.invokeLater(clickAt(646, 382));
    for (int i = 0; i < 250 && (a.clearDialog == null || !a.clearDialog.isShowing()); i++)
      Thread.sleep(20);
    assertTrue(a.clearDown);
    return a.clearDialog;
  }

  void answer(final ClearDialog d, final Event e) throws Exception {
    onEventThread(new Runnable() {
      public void run() {
        d.postEvent(e);
      }
    });
  }

  @Test
  public void clearAnsweredYesEmptiesThePicture() throws Exception {
    open("2 0 0 100 50 1 1 150 80");
    click(310, 380);
    click(660, 340);
    ClearDialog d = openClearDialog();
    assertEquals("Clear picture", d.getTitle());
    // The 250 × 150 dialog is centred on the viewer frame.
    assertEquals(viewer.getX() + (viewer.getWidth() - 250) / 2, d.getX());
    assertEquals(viewer.getY() + (viewer.getHeight() - 150) / 2, d.getY());
    // Yes also returns to category 0 and page 0, undoing the tab and arrow clicks above.
    answer(d, new Event(d.butYes, Event.ACTION_EVENT, null));
    assertEquals(0, a.mp.sprites.size());
    assertEquals(0, a.curCategory);
    assertEquals(0, a.curPage);
    assertFalse(a.clearDown);
    assertFalse(d.isShowing());
  }

  @Test
  public void clearAnsweredNoOrClosedKeepsThePicture() throws Exception {
    open("1 0 0 100 50");
    ClearDialog d = openClearDialog();
    answer(d, new Event(d.butNo, Event.ACTION_EVENT, null));
    assertEquals(1, a.mp.sprites.size());
    assertFalse(a.clearDown);
    d = openClearDialog();
    // Closing the dialog's window keeps the picture, just as No does.
    answer(d, new Event(d, Event.WINDOW_DESTROY, null));
    assertEquals(1, a.mp.sprites.size());
    assertFalse(a.clearDown);
    assertFalse(d.isShowing());
  }

  @Test
  public void centredOnTheParentWhateverTheSize() {
    Canvas parent = new Canvas();
    parent.setBounds(100, 50, 800, 600);
    Canvas me = new Canvas();
    me.setSize(250, 150);
    Safari.setCentralizedLocationRelativeMe(parent, me);
    // x = 100 + (800 - 250) / 2 = 375 and y = 50 + (600 - 150) / 2 = 275; a dialog wider than its
    // parent goes to 100 + (800 - 900) / 2 = 50 and 50 + (600 - 800) / 2 = -50, and a null parent
    // leaves the location as it was.
    assertEquals(new Point(375, 275), me.getLocation());
    me.setSize(900, 800);
    Safari.setCentralizedLocationRelativeMe(parent, me);
    assertEquals(new Point(50, -50), me.getLocation());
    Safari.setCentralizedLocationRelativeMe(null, me);
    assertEquals(new Point(50, -50), me.getLocation());
  }

  @Test
  public void requestDataSavesEveryPiece() throws Exception {
    open(null);
    click(90, 300);
    drag(300, 150);
    click(310, 380);
    click(240, 300);
    drag(500, 100);
    requestData();
    // theData is a count followed by category, item, x and y for each piece, with every number
    // followed by a space; theNumbers holds only the category and item pairs, and the second piece
    // is item 1 of category 2.
    assertEquals("2 0 0 240 100 2 1 440 50 ", a.theData);
    assertEquals("0 0 2 1 ", a.theNumbers);
  }

  @Test
  public void savedDataRestoresMovablePieces() throws Exception {
    open("2 1 3 50 20 4 2 300 40");
    // Category 1, item 3 is bodies[3], and the saved string comes back unchanged apart from a
    // trailing space.
    assertSame(a.bodies[3], piece(0).picture);
    requestData();
    assertEquals("2 1 3 50 20 4 2 300 40 ", a.theData);
    click(100, 60);
    drag(200, 150);
    assertEquals(new Point(140, 100), new Point(piece(1).x, piece(1).y));
  }

  @Test
  public void blankOrZeroSavedDataGivesAnEmptyPicture() throws Exception {
    // Blank text and a count of 0 both load no pieces; close() runs between the two opens so that
    // two viewers never exist at once.
    open("   ");
    assertEquals(0, a.mp.sprites.size());
    close();
    open("0 ");
    assertEquals(0, a.mp.sprites.size());
  }

  @Test
  public void stopEndsTheThread() throws Exception {
    open(null);
    Thread motor = a.motor;
    a.stop();
    // join waits at most 2 s, so a thread that is still running fails the assert instead of
    // hanging the test.
    motor.join(2000);
    assertFalse(motor.isAlive());
  }

  @Test
  public void mergeSortOrdersAndKeepsEqualKeys() {
    Safari s = new Safari();
    // Both 1s are kept, and a one-element array comes back as it is.
    assertArrayEquals(new int[] {1, 1, 3, 4, 5}, s.MergeSort(new int[] {5, 1, 4, 1, 3}));
    assertArrayEquals(new int[] {7}, s.MergeSort(new int[] {7}));
  }
}
