var mashups = { strings: mashupsStrings };
