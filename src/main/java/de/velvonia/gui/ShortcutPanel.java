/*
 * Builds a panel of titled button sections. Each section is a JXTitledPanel whose content is a
 * GridBagLayout panel holding fixed-size buttons bound to Actions taken from the given ActionSet,
 * arranged in two columns by three rows. Sections go into a GridLayout of three equal rows in
 * construction order, query section first. A grid cell without an action gets a disabled,
 * action-less button of the same size, so every grid keeps six equal cells.
 */
package de.velvonia.gui;

import de.velvonia.gui.actions.ActionSet;
import de.velvonia.gui.icons.IconManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTitledPanel;

final class ShortcutPanel extends JXPanel {

    ShortcutPanel(ActionSet actions) {
        // GridLayout(3, 1) gives each added section an equal third of the height and the full
        // width.
        setLayout(new GridLayout(3, 1));

        // Query panel
        JXTitledPanel queryPanel = new JXTitledPanel();
        queryPanel.setBorder(null);
        queryPanel.setTitle("Execute Query");
        queryPanel.setLeftDecoration(new JLabel(IconManager.getIcon("sqlplain.png")));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        buttonPanel.setLayout(new GridBagLayout());

        // gridCell takes the column first and then the row, so the left column is x 0 and the rows
        // run top to bottom as y 0 to 2.
        buttonPanel.add(createActionButton(actions.queryTopLeftAction), gridCell(0, 0));
        buttonPanel.add(createActionButton(actions.queryMiddleLeftAction), gridCell(0, 1));
        buttonPanel.add(createActionButton(actions.queryBottomLeftAction), gridCell(0, 2));
        buttonPanel.add(createActionButton(actions.queryTopRightAction), gridCell(1, 0));
        // The query section has no action for the middle right cell; the disabled button keeps it
        // the same size as the others, so both columns show three equal buttons.
        buttonPanel.add(createPlaceholderButton(), gridCell(1, 1));
        buttonPanel.add(createActionButton(actions.queryBottomRightAction), gridCell(1, 2));

        queryPanel.setContentContainer(buttonPanel);
        queryPanel.setMaximumSize(new Dimension(400, 400));
        this.add(queryPanel);

        // Server panel
        JXTitledPanel serverPanelWrapper = new JXTitledPanel();
        serverPanelWrapper.setBorder(null);
        serverPanelWrapper.setTitle("Manage Caché Server and Database Connections");
        serverPanelWrapper.setLeftDecoration(new JLabel(IconManager.getIcon("server.png")));

        JPanel serverPanel = new JPanel();
        serverPanel.setLayout(new GridBagLayout());
        serverPanelWrapper.setContentContainer(serverPanel);

        serverPanel.add(createActionButton(actions.serverTopLeftAction), gridCell(0, 0));
        serverPanel.add(createActionButton(actions.serverMiddleLeftAction), gridCell(0, 1));
        serverPanel.add(createActionButton(actions.serverBottomLeftAction), gridCell(0, 2));
        serverPanel.add(createActionButton(actions.serverTopRightAction), gridCell(1, 0));
        serverPanel.add(createActionButton(actions.serverMiddleRightAction), gridCell(1, 1));
        serverPanel.add(createActionButton(actions.serverBottomRightAction), gridCell(1, 2));

        serverPanelWrapper.setContentContainer(serverPanel);
        serverPanelWrapper.setMaximumSize(new Dimension(400, 400));
        this.add(serverPanelWrapper);

        // External links panel
        JXTitledPanel linksPanelWrapper = new JXTitledPanel();
        linksPanelWrapper.setBorder(null);
        linksPanelWrapper.setTitle("External links");

        JPanel linksPanel = new JPanel();
        linksPanel.setLayout(new GridBagLayout());
        linksPanel.add(createActionButton(actions.linkTopLeftAction), gridCell(0, 0));
        linksPanel.add(createActionButton(actions.linkMiddleLeftAction), gridCell(0, 1));
        linksPanel.add(createActionButton(actions.linkBottomLeftAction), gridCell(0, 2));
        linksPanel.add(createActionButton(actions.linkTopRightAction), gridCell(1, 0));
        linksPanel.add(createActionButton(actions.linkMiddleRightAction), gridCell(1, 1));
        linksPanel.add(createPlaceholderButton(), gridCell(1, 2));

        linksPanelWrapper.setContentContainer(linksPanel);
        linksPanelWrapper.setMaximumSize(new Dimension(400, 400));
    }

    /**
     * Uses constraints without fill, so each button keeps its fixed 170x40 size inside its cell.
     */
    private GridBagConstraints gridCell(int x, int y) {
        return gridConstraints(x, y, false);
    }

    /**
     * With weights of 1.0 in both directions, every cell shares extra space equally. The WEST
     * anchor keeps an unfilled button at the cell's left edge, while fill set to true would
     * stretch it over the whole cell. The 2 px insets and 1 px internal padding apply in both
     * cases.
     */
    private GridBagConstraints gridConstraints(int x, int y, boolean fill) {
        Insets insets = new Insets(2, 2, 2, 2);

        if(fill)
            return new GridBagConstraints(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 1, 1);

        return new GridBagConstraints(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 1, 1);


    }

    private JButton createActionButton(Action action) {
        JButton button = new JButton(action);

        // Setting preferred, minimum and maximum to the same 170x40 keeps every button one size
        // regardless of its action's text or icon; setSize alone would be replaced at the next
        // layout pass.
        Dimension size = new Dimension(170, 40);
        button.setSize(size);
        button.setPreferredSize(size);
        button.setMaximumSize(size);
        button.setMinimumSize(size);
        // Puts the text at the bottom relative to the icon and centers the button's content
        // horizontally.
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalAlignment(SwingConstants.CENTER);

        return button;
    }

    private JButton createPlaceholderButton() {
        // No action is bound and the button is disabled, so it stays inert while matching the
        // action buttons' size and text placement.
        JButton button = new JButton();
        Dimension size = new Dimension(170, 40);

        button.setSize(size);
        button.setPreferredSize(size);
        button.setMaximumSize(size);
        button.setMinimumSize(size);
        button.setEnabled(false);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setOpaque(true);

        return button;
    }

}
