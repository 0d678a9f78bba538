var mashupsStrings = { loading: "Loading..." };
