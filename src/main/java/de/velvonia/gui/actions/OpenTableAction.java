package de.velvonia.gui.actions;

import de.velvonia.gui.MainController;
import de.velvonia.gui.MetadataView;
import de.velvonia.gui.MonitorNode;
import de.velvonia.gui.icons.IconManager;
import de.velvonia.gui.tables.TableListPanel;
import de.velvonia.metaengine.schema.DBTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
/**
 * Opens the table selected in a table list: adds a node for it below the list's node and shows
 * it, which opens the table's metadata view.
 */
public class OpenTableAction extends AbstractAction {

    final TableListPanel owner;

    public OpenTableAction(TableListPanel owner) {
        super("Open table", IconManager.getIcon("table.png"));
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DBTable table = owner.getSelectedTable();
        if (table == null) {
            return;
        }
        MonitorNode listNode = owner.getNode();
        MonitorNode tableNode = new MonitorNode(table.getSchema() + "." + table.getName(),
                new MetadataView(owner.getServer(), owner.getNamespace(), table));
        tableNode.setIcon(IconManager.getIcon("table.png"));
        MainController.getInstance().navigatorTree.addNode(listNode, tableNode);
        MainController.getInstance().navigatorTree.showNode(tableNode);
    }
}
