/*
 * Declares an empty public class with no fields and no methods.
 */
package fr.alberix.colormaster.colors;

public class ColorManager {
}
