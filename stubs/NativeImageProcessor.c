/* Stand-in for the native filter library "NativeImageProcessor": the editing screen loads it when
   its class is initialised and calls none of its functions, so the library is empty. */
