/*
 * Builds a singly linked pipeline. Chain collects the stages, build links each stage to the one
 * added after it, and handling the first stage walks forward as each stage calls next.
 */
package com.meta.android.mpg.mix.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * One stage of a chain: handle does the stage's work and calls next to pass the item on, or ends
 * the chain by not calling it.
 */
public abstract class Handler<T> {

    private Handler<T> next;

    public abstract void handle(T t);

    public void next(T t) {
        // The last stage has no next, so its call to next ends the chain quietly.
        if (next != null) {
            next.handle(t);
        }
    }

    public static class Chain<T> {

        private final List<Handler<T>> handlers = new ArrayList<>();

        public void add(Handler<T> handler) {
            handlers.add(handler);
        }

        /**
         * Links the stages in the order they were added and returns the first.
         */
        public Handler<T> build() {
            // Starting at 1 links the pairs (0,1), (1,2) and so on; build on an empty chain throws
            // at get(0).
            for (int i = 1; i < handlers.size(); i++) {
                handlers.get(i - 1).next = handlers.get(i);
            }
            return handlers.get(0);
        }
    }
}
