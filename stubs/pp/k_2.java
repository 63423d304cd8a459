// Stand-in for the Flutter camera plugin's camera object (named k_2 in the code); the code keeps none of it.
package pp;

public class k_2 {
}
