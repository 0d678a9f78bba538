package Snow;

class Range {
   /**
    * Nothing here ties count to start, end and step.
    */
   int count;
   int start;
   int end;
   int step;
}
