/*
 * Creates the game canvas on the first start and shows it; exit() runs destroyApp and then
 * notifyDestroyed, and is called from the canvas's exit screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Role_MIDlet extends MIDlet {

	Role_Canvas canvas;	    
			
	protected void startApp() throws MIDletStateChangeException {	    
		// Reusing the canvas on a later start keeps its game state and its running thread.
		if (canvas==null) {
			canvas=new Role_Canvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	    
	}

	protected void pauseApp() {
		
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	    
	}
	
	protected void exit(){
		try {
			destroyApp(false);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
		notifyDestroyed();		
	}

}
