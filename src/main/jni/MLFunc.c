/* The app's native library MLFunc: no native method is declared in the Java code, so it exports nothing. */
