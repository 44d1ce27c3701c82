/* Stand-in for the pay SDK's native library mg20pbase: empty, it only has to load. */
void mg20pbase(void) {}
