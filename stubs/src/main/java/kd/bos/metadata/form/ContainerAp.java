// Stand-in for the host platform's container metadata that a home page region builds its controls into.
package kd.bos.metadata.form;

public class ContainerAp<T> {
}
