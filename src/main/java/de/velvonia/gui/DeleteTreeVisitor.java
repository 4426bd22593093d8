package de.velvonia.gui;

/**
 * Deletes the metadata cache of the pool bottom-up.
 */
class DeleteTreeVisitor extends DirectoryDeleter {

    final ConnectionPool owner;

    DeleteTreeVisitor(ConnectionPool owner) {
        super(MainController.getInstance());
        this.owner = owner;
    }
}
