package com.priberen.advblock1.net;

public class Url {
    // Request bodies would be RSA-encrypted with the app's public key, but the server that can be reached here holds no private key for it.
    public static final boolean DECODE = false;
}
