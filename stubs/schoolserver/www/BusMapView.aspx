<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Bus on the map</title></head>
<body><h1>Bus on the map</h1>
<p>Where the school bus is.</p>
</body></html>
