/*
 * Stand-in for the applet's host (a browser's Java plug-in or an applet viewer), which these
 * machines do not have. It does the host's part and no more: it creates the applet by name, gives
 * it a stub and a context, puts it in a Frame at its full size, calls init and start, and calls
 * stop and destroy when the window closes. The code base is the folder (or jar root) that holds
 * the applet's class, sounds go to the JDK's own Applet.newAudioClip, and the status line is
 * printed on standard output.
 * Usage: applethost <applet class> <width> <height>, for example applethost wipeout 480 330.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class applethost implements AppletStub, AppletContext {
	private URL codebase;

	public static void main(String[] args) throws Exception {
		open(args[0],Integer.parseInt(args[1]),Integer.parseInt(args[2]));
	}

	// Creates the applet, shows it in a frame of its own size and starts it; returns the applet
	public static Applet open(String name, int width, int height) throws Exception {
		applethost host = new applethost();
		final Applet applet = (Applet) Class.forName(name).getDeclaredConstructor().newInstance();
		host.codebase = new URL(applet.getClass().getResource(name+".class"),".");
		applet.setStub(host);
		applet.setPreferredSize(new Dimension(width,height));

		final Frame frame = new Frame(name);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		// pack makes the frame and the applet displayable at their full size, so that init can
		// keep a Graphics of the whole panel; the window stays hidden until init has run
		frame.pack();
		applet.init();
		frame.setVisible(true);
		applet.start();
		return applet;
	}

	// AppletStub
	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codebase;
	}

	public URL getCodeBase() {
		return codebase;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
