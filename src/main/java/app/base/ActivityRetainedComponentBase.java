package app.base;

/**
 * Marker base type for the activity-retained component.
 */
public abstract class ActivityRetainedComponentBase implements U3.b_2, Z3.a_2.a_3, Z3.b_2.d_2, b4.a_2 {

}
