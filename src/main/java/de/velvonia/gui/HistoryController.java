package de.velvonia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Provides methods for accessing and manipulating the history table.
 */
final class HistoryController implements ActionListener {

    HistoryView view;
    private boolean initialized = false;
    private HistoryTreeTableModel model = null;
    boolean reloadNeeded = true;
    private DoubleClickListener doubleClickListener = new DoubleClickListener(this);
    private VisibilityListener visibilityListener = new VisibilityListener(this);
    private StateChangeListener changeListener = new StateChangeListener(this);
    private SelectionListener selectionListener = new SelectionListener(this);


    /**
     * Returns the view on the history, creating it on the first call.
     */
    public JComponent getComponent() {
        if (view == null) {
            view = new HistoryView();
            view.treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            view.clearAllButton.addActionListener(this);

            view.detailsButton.addActionListener(new ShowDetailsListener(this));
            view.analysisButton.addActionListener(new ShowAnalysisListener(this));
            view.rawButton.addActionListener(new ShowRawListener(this));

            view.treeTable.setExpandsSelectedPaths(true);

            view.firstButton.addActionListener(new SelectFirstRowListener(this));
            view.lastButton.addActionListener(new SelectLastRowListener(this));

            view.nextButton.addActionListener(new SelectNextRowListener(this));
            view.previousButton.addActionListener(new SelectPreviousRowListener(this));

            view.addComponentListener(visibilityListener);
            view.treeTable.addMouseListener(doubleClickListener);
            // The table is set up once, by the first refresh, when the view is shown and sized.
        }
        return view;
    }

    private void initTreeTable() {
        JXTreeTable t = view.treeTable;
        t.setAutoResizeMode(JXTreeTable.AUTO_RESIZE_LAST_COLUMN);
        HistoryStore history = HistoryStore.getInstance();
        model = new HistoryTreeTableModel(history);
        t.setTreeTableModel(model);
        t.setAutoCreateColumnsFromModel(false);
        model.reload();
        t.getColumnExt(0).setPreferredWidth(200);
        t.getColumnExt(0).setWidth(200);
        t.getColumnExt(0).setMaxWidth(200);
        t.setTreeCellRenderer(new HistoryTreeCellRenderer());
        t.setRootVisible(false);
        t.getSelectionModel().addListSelectionListener(selectionListener);
        HistoryStore.getInstance().addChangeListener(changeListener);
        view.splitPane.setDividerLocation(.8);

        view.reloadButton.setToolTipText("Reload");
        view.reloadButton.addActionListener(new ReloadListener(this));

    }

    final void markReloadNeeded() {
        this.reloadNeeded = true;
    }

    /**
     * Refreshes the history tree if a reload is marked to be necessary. This
     * checks the {@link #reloadNeeded} flag.
     */
    final synchronized void refresh() {
        if (!initialized) {
            initialized = true;
            initTreeTable();
        }
        
        if (reloadNeeded) {
            model.reload();
            reloadNeeded = false;

            for (int i = 0; i < this.view.treeTable.getRowCount(); i++) {
                view.treeTable.expandRow(i);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("CLEAR_ALL")) {
            confirmClearAll();
        }
    }

    /**
     * Prompt the user to confirm the complete erasing of the history.
     */
    private static void confirmClearAll() {
        int choice = JOptionPane.showConfirmDialog(
                MainController.getInstance().getFrame(), "Delete all history entries?", "Delete history?", JOptionPane.YES_NO_OPTION);

        if (choice == JOptionPane.YES_OPTION) {
            // Every entry up to now counts as expired, so all of them are removed.
            HistoryStore.getInstance().cutoffTime = System.currentTimeMillis();
            HistoryStore.getInstance().trimExpired();
        }
    }

}
