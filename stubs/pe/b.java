// Stand-in for Google's transport backend that decorates events before they are stored (named b).
package pe;

public interface b extends se.i_2 {
    re.h_2 a(re.h_2 event);
}
