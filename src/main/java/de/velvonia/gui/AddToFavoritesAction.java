/*
 * Swing action labelled "add to favorites", with its icon, that passes the work to the navigator
 * tree's addToFavorites on the shared controller.
 */
package de.velvonia.gui;

import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddToFavoritesAction extends AbstractAction {

    AddToFavoritesAction() {
        putValue(AbstractAction.NAME, "add to favorites");
        putValue(AbstractAction.SMALL_ICON, IconManager.getIcon("show_in_favorites.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MainController.getInstance().navigatorTree.getSelectedNode();
        MainController.getInstance().navigatorTree.addToFavorites();
    }
}
