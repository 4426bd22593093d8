/*
 * A class with no fields or methods, visible only inside this package.
 */
package de.velvonia.gui;

class EmptyMarker {

}
