package de.velvonia.gui.actions;

import de.velvonia.gui.CacheEntry;
import de.velvonia.gui.MainController;
import de.velvonia.gui.icons.IconManager;
import de.velvonia.gui.sql.SqlController;
import de.ixdb.cachemonitor.config.Server;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Opens a new SQL tab for the selected server and its default namespace. Without a selected
 * server the tab opens all the same, so text can always be sent to an SQL tab.
 */
public class NewConnectionAction extends AbstractAction {

    public NewConnectionAction() {
        super("New SQL", IconManager.getIcon("sqlplain.png"));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CacheEntry entry = MainController.getInstance().navigatorTree.getSelectedServerNode();
        Server server = entry == null ? null : entry.getServer();
        SqlController controller = new SqlController(null, server, server == null ? null : server.getDefaultNamespace());
        MainController.getInstance().addView(controller, entry);
    }
}
