package netscape.javascript;

import java.applet.Applet;

/**
 * Plain stand-in for the browser's LiveConnect window object, a host these machines lack (JDK 17
 * dropped getWindow(Applet)). No page script runs here, so there is no window: getWindow answers
 * null and Safari.setApplet goes on without it. SafariViewer does the page's part.
 */
public abstract class JSObject {
  public static JSObject getWindow(Applet applet) { return null; }

  public abstract Object call(String methodName, Object[] args);
}
