/*
 * Shows a dialog that asks whether to clear the picture, with the question label above YES and NO
 * buttons laid out by GridBagLayout through the buildConstraints helper. Closing the window or
 * pressing either button hides and disposes the dialog, sets the parent's clearDown back to false
 * and repaints the parent. Only YES also calls startOver on the parent's mp and resets curCategory
 * and curPage to 0.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

public class ClearDialog extends Dialog{
  Button butYes;
  Button butNo;
  String title;
  Safari parent;
  
  public ClearDialog(Frame frame, Safari parent, String title, boolean modal){
    super(frame, title, modal);
    this.title = title;
    this.parent = parent;
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    setLayout(gridbag);
    
    // The label spans all three columns of row 0 and has weighty 90 against row 1's 10, so about
    // nine tenths of any spare height goes to the question row.
    buildConstraints(constraints, 0,0, 3,1, 100,90);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    Label question = new Label("Are you sure you want to clear your picture?");
    gridbag.setConstraints(question, constraints);
    add(question);
 
    buildConstraints(constraints, 0,1, 1,1, 20, 10);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.SOUTH;
    butYes = new Button("  YES  ");
    gridbag.setConstraints(butYes, constraints);
    add(butYes);

    // Weighty 0 here still leaves row 1 at weight 10, because GridBagLayout gives a row the
    // largest weight among its cells.
    buildConstraints(constraints, 1, 1, 1, 1, 20, 0);
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.SOUTH;
    butNo = new Button("  NO  ");
    gridbag.setConstraints(butNo, constraints);
    add(butNo);
  }

  /**
   * Only position, span and weights are written; fill and anchor keep whatever the shared object
   * held, which is why each caller sets them again after this call.
   */
  void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gw, int gh, int wx, int wy){
    gbc.gridx = gx;
    gbc.gridy = gy;
    gbc.gridwidth = gw;
    gbc.gridheight = gh;
    gbc.weightx = wx;
    gbc.weighty = wy;
  }

  /**
   * The close-box path does the same cleanup as the button path, so clearDown is reset however the
   * dialog ends.
   */
  public boolean handleEvent(Event e){
    if (e.id == Event.WINDOW_DESTROY){
      hide();
      dispose();
      parent.clearDown = false;
      parent.repaint();
    } 
    return super.handleEvent(e);
  }
    
  /**
   * Every action returns true, so no action passes on to the superclass handler.
   */
  public boolean action(Event e, Object arg){
    if (e.target instanceof Button){
      if (((Button)e.target).getLabel() == "  YES  "){
        parent.mp.startOver();
        parent.curCategory = 0;
        parent.curPage = 0;
      }
    hide();
    dispose();
    parent.clearDown = false;
    parent.repaint();
    }
  return true;
  }
}
