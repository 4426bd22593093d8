/*
 * File-tree visitor for Files.walkFileTree that deletes everything under the starting directory,
 * including that directory itself. Files are removed as they are visited. Each directory is
 * removed in postVisitDirectory, after its entries are gone, so it is empty by then. An
 * IOException from any deletion propagates and ends the walk.
 */
package de.velvonia.gui;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class DirectoryDeleter extends SimpleFileVisitor<Path> {

    final MainController controller;

    DirectoryDeleter(MainController controller) {
        this.controller = controller;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        return deleteFile(file, attrs);
    }

    /**
     * Deletes the file and returns CONTINUE so the walk goes on to the next entry.
     */
    public FileVisitResult deleteFile(Path file, BasicFileAttributes attrs) throws IOException {
        Files.delete(file);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
        return deleteDirectory(dir, exc);
    }

    /**
     * Runs after all of the directory's entries have been visited and deleted, then removes the
     * directory itself.
     */
    public FileVisitResult deleteDirectory(Path dir, IOException exc) throws IOException {
        Files.delete(dir);
        return FileVisitResult.CONTINUE;
    }

}
