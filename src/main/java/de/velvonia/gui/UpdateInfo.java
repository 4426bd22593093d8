/*
 * Holds the build number, title, message and version that UpdateChecker.fetchVersionInfo reads
 * from the downloaded version document.
 */
package de.velvonia.gui;

class UpdateInfo {
    String title;
    String message;
    String version;
    int build;
}
