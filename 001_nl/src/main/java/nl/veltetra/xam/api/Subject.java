/*
 * Declares an empty marker type for the subject an instance belongs to.
 */
package nl.veltetra.xam.api;

public interface Subject {

}
