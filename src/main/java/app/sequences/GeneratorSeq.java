/*
 * Describes a sequence built from a seed function and a next function, both kept as given; each
 * call to iterator creates a new GeneratorSequence iterator that reads them from this object.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.GeneratorSequence$iterator$1;
import kotlin.sequences.Sequence;

public final class GeneratorSeq implements Sequence {
    public final Function1 next;
    public final Function0 seed;

    /**
     * The first argument is the step function and the second the seed, the reverse of the order in
     * which the fields are declared.
     */
    public GeneratorSeq(Function1 function1, Function0 function2) {
        this.seed = function2;
        this.next = function1;
    }

    @Override
    public final Iterator iterator() {
        return new GeneratorSequence$iterator$1(this);
    }
}
