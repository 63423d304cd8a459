// Stand-in for Google's data transport backend request sender (named b in nl); it has no member the code calls.
package nl;

public interface b {
}
