/*
 * Builds a "Look and Feel" menu with one radio item for each installed look and feel. The item
 * whose class name equals the argument is pre-selected.
 */
package de.velvonia.gui;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

public final class LookAndFeelMenuBuilder {

    public JMenu createLookAndFeelMenu(String lookFeelName) {

        JMenu menu = new JMenu();
        JRadioButtonMenuItem menuItem;
        ButtonGroup buttonGroup = new ButtonGroup();
        UIManager.LookAndFeelInfo lookAndFeelInfo[] = UIManager.getInstalledLookAndFeels();

        menu.setText("Look and Feel");

        for (int i = 0; i < lookAndFeelInfo.length; i++) {
            menuItem = new JRadioButtonMenuItem(lookAndFeelInfo[i].getName());
            // A null or unmatched name leaves every item unselected, because equals returns false
            // for both.
            if (lookAndFeelInfo[i].getClassName().equals(lookFeelName)) {
                menuItem.setSelected(true);
            }
            // The class name is the action command that LookAndFeelActionListener hands to
            // LookAndFeelChanger. The shared ButtonGroup keeps at most one item selected.
            menuItem.setActionCommand(lookAndFeelInfo[i].getClassName());
            menuItem.addActionListener(new LookAndFeelActionListener());
            buttonGroup.add(menuItem);
            menu.add(menuItem);
        }

        return menu;
    }

}
