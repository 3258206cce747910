(ns quarorex.example)

(defn -main
  "Greets each name given on the command line, one line each."
  [& names]
  (doseq [name names]
    (println (str "Hello, " name "!"))))
