/* Stand-in for libmsaoaidsec (the MSA OAID SDK's native library): an empty library, so System.loadLibrary succeeds. */
void msaoaidsec_stub(void) {}
