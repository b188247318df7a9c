// Adapter: Volley 1.2.1's Response listener types under their obfuscated names (answers arrive on the main thread).
package d.b.c;

public class q {

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u error);
    }
}
