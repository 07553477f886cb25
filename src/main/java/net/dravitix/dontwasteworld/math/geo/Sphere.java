/*
 * Declares a class with no fields, constructors or methods.
 */
package net.dravitix.dontwasteworld.math.geo;

public class Sphere
{
}
