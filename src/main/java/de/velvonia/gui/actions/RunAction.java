/*
 * Wraps a lambda or method reference as a Swing action with a name and an optional icon, so
 * callers need no subclass per action.
 */
package de.velvonia.gui.actions;

import de.velvonia.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;

/**
 * An action that hands its event to a piece of work.
 */
public class RunAction extends AbstractAction {

    private final Consumer<ActionEvent> work;

    public RunAction(String name, String iconName, Consumer<ActionEvent> work) {
        // A null icon name gives an action with no icon.
        super(name, iconName == null ? null : IconManager.getIcon(iconName));
        this.work = work;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        work.accept(e);
    }
}
