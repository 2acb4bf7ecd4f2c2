package oracle.opatch;

/**
 * releaseDate must keep the 'Mon Day, Year' form described below.
 */
class Version {
    // this must be in the form of 'Mon Day, Year',
    // such as - Jan 01, 2002
    
    static final String releaseDate = "Jan 24, 2006";
}
