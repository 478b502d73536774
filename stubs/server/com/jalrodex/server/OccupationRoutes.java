/*
 * Part of the stand-in for the app's back end (see StubServer).
 */
package com.jalrodex.server;

class OccupationRoutes {

    static void register(StubServer server) {
    }
}
