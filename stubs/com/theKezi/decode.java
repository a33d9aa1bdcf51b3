// Stand-in for the outside decoding library com.theKezi (not to be had here): it decodes nothing.
package com.theKezi;

public class decode {
    public static int getNumber() {
        return 0;
    }
}
