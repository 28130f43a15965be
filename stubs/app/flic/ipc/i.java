package app.flic.ipc;

/**
 * Stand-in for the Flic client library's callback that receives the manager h once it is ready.
 */
public interface i {
    void a(h manager);
}
