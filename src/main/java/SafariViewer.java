import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host example: does the part of the browser page and its Java plug-in, which these machines lack.
 * It hands Safari the page's size and settings, shows it in a Frame, and does for theData what the
 * page's script does through LiveConnect: a saved layout goes in before start(), and on closing the
 * window the layout is printed.
 *
 * java --limit-modules java.se -cp target/classes SafariViewer target/classes/safari.html ["saved layout"]
 */
public class SafariViewer extends Frame implements AppletStub, AppletContext {
  Safari applet;
  URL page;
  URL codeBase;
  Hashtable<String, String> params = new Hashtable<String, String>();

  public SafariViewer(String path, String savedData) throws IOException {
    super("Safari");
    File file = new File(path);
    page = file.toURI().toURL();
    codeBase = new URL(page, ".");
    String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    Matcher m = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
    while (m.find())
      params.put(m.group(1), m.group(2));
    Dimension size = new Dimension(appletAttribute(html, "width"), appletAttribute(html, "height"));

    applet = new Safari();
    applet.setStub(this);
    // Safari.init reads its size once, so it is sized before init().
    applet.setSize(size);
    applet.setPreferredSize(size);
    add("Center", applet);
    applet.init();
    pack();
    show();
    applet.theData = savedData;
    applet.start();
  }

  static int appletAttribute(String html, String name) {
    Matcher m = Pattern.compile("<applet[^>]*\\s" + name + "=\"(\\d+)\"", Pattern.CASE_INSENSITIVE).matcher(html);
    m.find();
    return Integer.parseInt(m.group(1));
  }

  public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
      applet.stop();
      applet.requestData();
      System.out.println(applet.theData);
      System.out.println(applet.theNumbers);
      hide();
      dispose();
      System.exit(0);
    }
    return super.handleEvent(e);
  }

  public static void main(String[] args) throws IOException {
    new SafariViewer(args[0], args.length > 1 ? args[1] : null);
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return page; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return params.get(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public void showStatus(String status) { System.out.println(status); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return new Vector<String>().iterator(); }
}
