/*
 * Turns a menu selection into a look-and-feel switch. The action command, which holds a class
 * name, is given to a LookAndFeelChanger queued on the event dispatch thread.
 */
package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class LookAndFeelActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            //do the LookAndFeel change on the EDT
            SwingUtilities.invokeLater(new LookAndFeelChanger(ae.getActionCommand()));
        }
        catch (Exception e) {
            // Only failures while queueing are caught here, because the change itself runs later.
            e.printStackTrace();
        }
    }
}
