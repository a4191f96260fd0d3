// Stand-in for the Audience Network SDK (not served here): an ad handed to listener calls.
package com.facebook.ads;

public interface Ad {
}
